/*
 * Turns hard-coded per-kilometre elevation tables for the route stages into chart points for one
 * selected stage, in metric or imperial units. Callers set the unit flag, the stage name, the
 * stage list and, where a stage has two data sets, the matching alt flag, then call buildEntries
 * and read the points through getEntries. buildEntries walks stage positions 0 to 31 in order,
 * takes the first one whose name equals stageName, and picks that position's array. It then
 * appends one Entry per value, with x as the array index times xScale and y as the elevation times
 * yScale. The entries list is shared state that buildEntries only appends to.
 */
package es.zenvirex.caminofrances.route;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

public class ElevationProfile
{
    /**
     * Output of buildEntries, appended to on every call and never cleared here, so building twice
     * without a new instance yields the same points twice. Because it is final and handed out
     * directly, callers see later additions.
     */
    private final ArrayList<Entry> entries = new ArrayList<Entry>();
    /**
     * Matched against stage names with equals, so it must be non-null before buildEntries runs. A
     * name that matches no position leaves entries unchanged.
     */
    private String stageName;
    /**
     * Read only in the branch for position 0, where true selects alts and false selects altsII. A
     * null value there throws NullPointerException on unboxing.
     */
    private Boolean altStage0;
    /**
     * Read in the branches for positions 19 and 20. At 19, true selects altsII; at 20, true
     * selects alts. Null throws on unboxing in either branch.
     */
    private Boolean altStage19;
    /**
     * Read only in the branch for position 26, where true selects altsII and false selects alts.
     */
    private Boolean altStage26;

    /**
     * Returns the live list rather than a copy, so points added by a later buildEntries call show
     * up in a list already handed out.
     */
    public ArrayList<Entry> getEntries() {
        return entries;
    }

    /**
     * Unboxed as the first step of buildEntries, so it must be set before any build; null throws
     * NullPointerException.
     */
    private Boolean imperial;
    /**
     * Multiplier for the x value, which is the array index in kilometres. It stays 1 in metric and
     * becomes 0.621371 in imperial, so index 10 plots at x = 6.21371.
     */
    private float xScale = 1;
    /**
     * Multiplier for the elevation in metres. In imperial it becomes 3.28084, so 781 m plots at y
     * = 2562.33604.
     */
    private float yScale = 1;

    /**
     * Position i in this list selects the i-th elevation table, so the order of stages here
     * decides which data each name gets. When stageName matches nothing, positions 0 to 31 are all
     * fetched and the list needs at least 32 elements, otherwise ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    private ArrayList<Stage> stages;

    /**
     * Only read when buildEntries runs, so it can be changed between builds.
     */
    public void setImperial(Boolean bool){

        imperial = bool;

    }

    public void setStageName(String name){

        stageName = name;

    }

    /**
     * Stores the given list reference, so later changes to that list's order or names affect the
     * next build.
     */
    public void setStages(ArrayList<Stage> Stages) {

        stages = Stages;
    }

    /**
     * Picks the unit scales, then tests stageName against each stage name from position 0 upward;
     * the first equal name wins, so duplicate names always resolve to the lower position. The
     * chosen branch's loop adds one point per kilometre value. The scales are assigned only when
     * imperial is true, and nothing in this class sets them back to 1.
     */
    public void buildEntries()
    {
        // Unboxes imperial, so a null flag fails here before any stage is looked at.
        if(imperial){
            xScale = 0.621371f;//km to miles
            yScale = 3.28084f; //metres to feet
        }

        // Each else-if after this one calls stages.get with the next position, so the list is
        // indexed only up to the matching position. Equals on stageName means a stage whose name
        // is null never matches instead of failing.
        if(stageName.equals(stages.get(0).getName()))
        {          // Elevations for Stage 0
            // 28 values for km 0 to 27, rising from 165 m to a high of 1057 m at km 22 and ending
            // at 944 m. In imperial that peak plots at x = 22 × 0.621371 = 13.670162, y = 1057 ×
            // 3.28084 = 3467.84788.
            int[] alts={
            // km    I
                    165,  // 0
                    202,  // 1
                    168,  // 2
                    192,  // 3
                    260,  // 4
                    220,  // 5
                    283,  // 6
                    238,  // 7
                    285,  // 8
                    250,  // 9
                    327,  // 10
                    300,  // 11
                    398,  // 12
                    400,  // 13
                    455,  // 14
                    478,  // 15
                    568,  // 16
                    603,  // 17
                    650,  // 18
                    698,  // 19
                    905,  // 20
                    982,  // 21
                    1057,  // 22
                    990,  // 23
                    966,  // 24
                    953,  // 25
                    948,  // 26
                    944};  // 27


            // 27 values for km 0 to 26, with the same 165 m start and 944 m end as alts, but
            // climbing higher, to 1436 m at km 21. The chart's last x therefore differs: 26
            // instead of 27 in metric.
            int[] altsII={
                    // km    II
                    165,  // 0
                    300,  // 1
                    280,  // 2
                    310,  // 3
                    350,  // 4
                    500,  // 5
                    510,  // 6
                    730,  // 7
                    795,  // 8
                    800,  // 9
                    1000,  // 10
                    1010,  // 11
                    1100,  // 12
                    1080,  // 13
                    1100,  // 14
                    1200,  // 15
                    1337,  // 16
                    1350,  // 17
                    1337,  // 18
                    1375, // 19
                    1400,  // 20
                    1436,  // 21
                    1337,  // 22
                    1200,  // 23
                    1080,  // 24
                    1000,  // 25
                    944};  // 26



             // The index doubles as the kilometre mark, because each array holds one value per km
             // starting at 0.
             int index = 0;
             int[] array;
             // Here true selects alts and false selects altsII, which is the reverse of the
             // branches for positions 19 and 26. A null altStage0 throws at this point, but only
             // when position 0 matched.
             if(altStage0){
                 array = alts;
             }else{
                 array = altsII;
             }

             // Adds exactly array.length points. Example in metric with alts: index 3 gives
             // Entry(3, 192). In imperial the same value gives Entry(1.864113, 629.92128), since 3
             // × 0.621371 and 192 × 3.28084.
             while(index < array.length)
             {
                 // Both products are float, matching the x and y that the chart Entry takes, so no
                 // rounding to whole metres or feet happens.
                 entries.add(new Entry(index * xScale, array[index] * yScale));
                 index++;
             }


             }

        else if(stageName.equals(stages.get(1).getName()))
        {          // Elevations for Stage I
                 // 28 values for km 0 to 27. The table starts at 944 m, the value both position-0
                 // arrays end on, so consecutive charts meet. It peaks at 960 m at km 7 and ends
                 // at 497 m.
                 int[] alts={
                         // km    I
                         944,  // 0
                         910,  // 1
                         900,  // 2
                         890,  // 3
                         890,  // 4
                         890,  // 5
                         910,  // 6
                         960,  // 7
                         850,  // 8
                         760,  // 9
                         781,  // 10
                         760,  // 11
                         781,  // 12
                         875,  // 13
                         859,  // 14
                         850,  // 15
                         800,  // 16
                         790,  // 17
                         650,  // 18
                         600,  // 19
                         510,  // 20
                         530,  // 21
                         510,  // 22
                         525,  // 23
                         510,  // 24
                         500,  // 25
                         500,  // 26
                         497};  // 27
                 // Same per-km loop as every single-array branch: one point per value, with x as
                 // the km index scaled and y as the metres scaled.
                 int index = 0;
                 while(index < alts.length)
                 {
                     entries.add(new Entry(index * xScale, alts[index] * yScale));
                     index++;
                 }


             }

        else if(stageName.equals(stages.get(2).getName()))
        {          // Elevations for Stage II
                 // 20 values for km 0 to 19, starting at 497 m where position 1 ends and ending at
                 // 463 m. The range stays between 410 m and 532 m.
                 int[] alts={
                         // km    I
                         497,  // 0
                         532,  // 1
                         500,  // 2
                         470,  // 3
                         463,  // 4
                         455,  // 5
                         450,  // 6
                         463,  // 7
                         497,  // 8
                         500,  // 9
                         520,  // 10
                         450,  // 11
                         425,  // 12
                         410,  // 13
                         415,  // 14
                         415,  // 15
                         460,  // 16
                         450,  // 17
                         463,  // 18
                         463};  // 19
                 // The last point sits at x = 19, or 19 × 0.621371 = 11.806049 in imperial.
                 int index = 0;
                 while(index < alts.length)
                 {
                     entries.add(new Entry(index * xScale, alts[index] * yScale));
                 index++;
                 }

             }

        else if(stageName.equals(stages.get(3).getName()))
        {          // Elevations for Stage III
                 // 19 values for km 0 to 18, climbing from 463 m to 770 m at km 9 and ending at
                 // 344 m. In imperial, 725 m at km 8 plots at y = 2378.609.
                 int[] alts={
                        // km    I
                         463,  // 0
                         450,  // 1
                         475,  // 2
                         500,  // 3
                         510,  // 4
                         550,  // 5
                         610,  // 6
                         640,  // 7
                         725,  // 8
                         770,  // 9
                         590,  // 10
                         510,  // 11
                         500,  // 12
                         495,  // 13
                         480,  // 14
                         440,  // 15
                         440,  // 16
                         400,  // 17
                         344};  // 18
                 int index = 0;
                 while(index < alts.length)
                 {
                     entries.add(new Entry(index * xScale, alts[index] * yScale));
                 index++;
                 }

             }

        else if(stageName.equals(stages.get(4).getName()))
        {          // Elevations for Stage IV
                 // 26 values for km 0 to 25, from 344 m down to a low of 335 m at km 2, with highs
                 // of 500 m at km 15 and km 20, ending at 431 m.
                 int[] alts={
                         // km    I
                         344,  // 0
                         344,  // 1
                         335,  // 2
                         350,  // 3
                         400,  // 4
                         470,  // 5
                         455,  // 6
                         455,  // 7
                         490,  // 8
                         462,  // 9
                         440,  // 10
                         440,  // 11
                         425,  // 12
                         410,  // 13
                         452,  // 14
                         500,  // 15
                         452,  // 16
                         450,  // 17
                         445,  // 18
                         445,  // 19
                         500,  // 20
                         470,  // 21
                         462,  // 22
                         445,  // 23
                         431,  // 24
                         431};  // 25
                 // Produces 26 points, the last at x = 25 in metric.
                 int index = 0;
                 while(index < alts.length)
                 {
                     entries.add(new Entry(index * xScale, alts[index] * yScale));
                     index++;
                 }

             }
      // Elevations for Stage V
        else if(stageName.equals(stages.get(5).getName()))
        {
                 // 31 values for km 0 to 30, starting at 431 m where position 4 ends. It rises to
                 // 720 m at km 8 and ends at 500 m.
                 int[] alts={
                         // km    I
                         431,  // 0
                         450,  // 1
                         500,  // 2
                         560,  // 3
                         600,  // 4
                         625,  // 5
                         635,  // 6
                         690,  // 7
                         720,  // 8
                         600,  // 9
                         560,  // 10
                         575,  // 11
                         550,  // 12
                         540,  // 13
                         570,  // 14
                         540,  // 15
                         500,  // 16
                         485,  // 17
                         500,  // 18
                         480,  // 19
                         470,  // 20
                         450,  // 21
                         480,  // 22
                         450,  // 23
                         450,  // 24
                         450,  // 25
                         450,  // 26
                         460,  // 27
                         500,  // 28
                         485,  // 29
                         500};  // 30
                 // The last x is 30 in metric and 18.64113 in imperial.
                 int index = 0;
                 while(index < alts.length)
                 {
                     entries.add(new Entry(index * xScale, alts[index] * yScale));
                     index++;
                 }

             }

        else if(stageName.equals(stages.get(6).getName()))
        {          // Elevations for Stage VI
                 // 22 values for km 0 to 21. It peaks early at 590 m at km 3, falls to 320 m at km
                 // 19 and ends at 389 m.
                 int[] alts={
                         // km     I
                         500,  // 0
                         560,  // 1
                         540,  // 2
                         590,  // 3
                         450,  // 4
                         500,  // 5
                         460,  // 6
                         450,  // 7
                         430,  // 8
                         450,  // 9
                         460,  // 10
                         410,  // 11
                         410,  // 12
                         390,  // 13
                         390,  // 14
                         360,  // 15
                         410,  // 16
                         450,  // 17
                         340,  // 18
                         320,  // 19
                         391,  // 20
                         389};  // 21


                 // Produces 22 points.
                 int index = 0;
                 while(index < alts.length)
                 {
                     entries.add(new Entry(index * xScale, alts[index] * yScale));
                     index++;
                 }

             }

        else if(stageName.equals(stages.get(7).getName()))
        {          // Elevations for Stage VII
                 // 28 values for km 0 to 27, starting with three 389 m values, rising to 655 m at
                 // km 19 and ending at 491 m.
                 int[] alts={
                        // km    I
                         389,  // 0
                         389,  // 1
                         389,  // 2
                         410,  // 3
                         420,  // 4
                         430,  // 5
                         440,  // 6
                         450,  // 7
                         520,  // 8
                         500,  // 9
                         450,  // 10
                         490,  // 11
                         512,  // 12
                         500,  // 13
                         555,  // 14
                         575,  // 15
                         575,  // 16
                         595,  // 17
                         610,  // 18
                         655,  // 19
                         610,  // 20
                         595,  // 21
                         575,  // 22
                         550,  // 23
                         500,  // 24
                         515,  // 25
                         500,  // 26
                         491};  // 27


                 // Produces 28 points; the last sits at x = 27, or 16.777017 in imperial.
                 int index = 0;
                 while(index < alts.length)
                 {
                     entries.add(new Entry(index * xScale, alts[index] * yScale));
                     index++;
                 }


             }

        else if(stageName.equals(stages.get(8).getName()))
        {          // Elevations for Stage VIII
                 // 24 values for km 0 to 23, peaking at 750 m at km 15. The last five, km 19 to
                 // 23, are all 645 m, so the chart ends on a flat line.
                 int[] alts={
                         // km    I
                         491,  // 0
                         590,  // 1
                         510,  // 2
                         575,  // 3
                         575,  // 4
                         575,  // 5
                         560,  // 6
                         585,  // 7
                         575,  // 8
                         585,  // 9
                         588,  // 10
                         590,  // 11
                         600,  // 12
                         650,  // 13
                         700,  // 14
                         750,  // 15
                         730,  // 16
                         730,  // 17
                         650,  // 18
                         645,  // 19
                         645,  // 20
                         645,  // 21
                         645,  // 22
                         645};  // 23

                 // Produces 24 points.
                 int index = 0;
                 while(index < alts.length)
                 {
                     entries.add(new Entry(index * xScale, alts[index] * yScale));
                     index++;
                 }


             }

        else if(stageName.equals(stages.get(9).getName()))
        {          // Elevations for Stage IX
                 // 24 values for km 0 to 23, starting at 645 m where position 8 ends, climbing to
                 // 830 m at km 21 and ending at 770 m.
                 int[] alts={
                         // km    I
                         645,  // 0
                         645,  // 1
                         645,  // 2
                         650,  // 3
                         660,  // 4
                         650,  // 5
                         700,  // 6
                         740,  // 7
                         695,  // 8
                         740,  // 9
                         740,  // 10
                         740,  // 11
                         750,  // 12
                         750,  // 13
                         775,  // 14
                         805,  // 15
                         750,  // 16
                         775,  // 17
                         775,  // 18
                         790,  // 19
                         815,  // 20
                         830,  // 21
                         780, // 22
                         770};  // 23

                 // Produces 24 points, the last at x = 23.
                 int index = 0;
                 while(index < alts.length)
                 {
                     entries.add(new Entry(index * xScale, alts[index] * yScale));
                     index++;
                 }


             }

        else if(stageName.equals(stages.get(10).getName()))
        {          // Elevations for Stage X
                 // 26 values for km 0 to 25, climbing from 770 m to 1180 m at km 15 and ending at
                 // 1005 m.
                 int[] alts={
                         // km    I
                         770,  // 0
                         750,  // 1
                         770,  // 2
                         795,  // 3
                         795,  // 4
                         810,  // 5
                         845,  // 6
                         855,  // 7
                         875,  // 8
                         900,  // 9
                         960,  // 10
                         945,  // 11
                         990,  // 12
                         1050,  // 13
                         1110,  // 14
                         1180,  // 15
                         1100,  // 16
                         1170,  // 17
                         1170,  // 18
                         1110,  // 19
                         1090,  // 20
                         1065,  // 21
                         1050,  // 22
                         1025,  // 23
                         1005,  // 24
                         1005};  // 25

                 // Produces 26 points.
                 int index = 0;
                 while(index < alts.length)
                 {
                     entries.add(new Entry(index * xScale, alts[index] * yScale));
                     index++;
                 }


             }

        else if(stageName.equals(stages.get(11).getName()))
        {          // Elevations for Stage XI
                 // 26 values for km 0 to 25, starting at 1005 m, topping out at 1080 m at km 9 and
                 // ending at 863 m.
                 int[] alts={
                         // km    I
                         1005,  // 0
                         1020,  // 1
                         1010,  // 2
                         975,  // 3
                         948,  // 4
                         940,  // 5
                         950,  // 6
                         975,  // 7
                         1025,  // 8
                         1080,  // 9
                         1050,  // 10
                         975,  // 11
                         950,  // 12
                         935,  // 13
                         935,  // 14
                         905,  // 15
                         925,  // 16
                         910,  // 17
                         890,  // 18
                         880,  // 19
                         870,  // 20
                         870,  // 21
                         870,  // 22
                         870,  // 23
                         863,  // 24
                         863};  // 25

                 // Produces 26 points.
                 int index = 0;
                 while(index < alts.length)
                 {
                     entries.add(new Entry(index * xScale, alts[index] * yScale));
                     index++;
                 }

             }

        else if(stageName.equals(stages.get(12).getName()))
        {          // Elevations for Stage XII
                 // 31 values for km 0 to 30, staying between 800 m at km 11 and 925 m at km 24,
                 // and ending at 869 m.
                 int[] alts={
                         // km    I
                         863,  // 0
                         840,  // 1
                         840,  // 2
                         825,  // 3
                         825,  // 4
                         825,  // 5
                         825,  // 6
                         825,  // 7
                         810,  // 8
                         810,  // 9
                         810,  // 10
                         800,  // 11
                         810,  // 12
                         825,  // 13
                         840,  // 14
                         850,  // 15
                         900,  // 16
                         915,  // 17
                         820,  // 18
                         805,  // 19
                         805,  // 20
                         840,  // 21
                         900,  // 22
                         910,  // 23
                         925,  // 24
                         875,  // 25
                         910, //26
                         910,  // 27
                         910,  // 28
                         900,  // 29
                         869};  // 30

                 // Produces 31 points, the last at x = 30.
                 int index = 0;
                 while(index < alts.length)
                 {
                     entries.add(new Entry(index * xScale, alts[index] * yScale));
                     index++;
                 }


             }

        else if(stageName.equals(stages.get(13).getName()))
        {          // Elevations for Stage XIII
                 // 30 values for km 0 to 29, starting at 869 m, dipping to 752 m at km 8, peaking
                 // at 910 m at km 14 and ending at 790 m.
                 int[] alts={
                         // km    I
                         869,  // 0
                         869,  // 1
                         825,  // 2
                         810,  // 3
                         810,  // 4
                         790,  // 5
                         790,  // 6
                         780,  // 7
                         752,  // 8
                         790,  // 9
                         800,  // 10
                         790,  // 11
                         755,  // 12
                         825,  // 13
                         910,  // 14
                         840,  // 15
                         770,  // 16
                         770,  // 17
                         770,  // 18
                         755,  // 19
                         765,  // 20
                         765,  // 21
                         765,  // 22
                         775,  // 23
                         800,  // 24
                         830,  // 25
                         810,  // 26
                         805,  // 27
                         790,  // 28
                         790};  // 29

                 // Produces 30 points.
                 int index = 0;
                 while(index < alts.length)
                 {
                     entries.add(new Entry(index * xScale, alts[index] * yScale));
                     index++;
                 }


             }

        else if(stageName.equals(stages.get(14).getName()))
        {          // Elevations for Stage XIV
                 // 24 values for km 0 to 23. The first eight, km 0 to 7, are all 790 m. It ranges
                 // from 750 m up to 840 m and ends at 836 m.
                 int[] alts={
                         // km    I
                         790,  // 0
                         790,  // 1
                         790,  // 2
                         790,  // 3
                         790,  // 4
                         790,  // 5
                         790,  // 6
                         790,  // 7
                         780,  // 8
                         790,  // 9
                         790,  // 10
                         750,  // 11
                         750,  // 12
                         775,  // 13
                         755,  // 14
                         790,  // 15
                         790,  // 16
                         805,  // 17
                         800,  // 18
                         810,  // 19
                         840,  // 20
                         840,  // 21
                         810,  // 22
                         836};  // 23

                 // Produces 24 points.
                 int index = 0;
                 while(index < alts.length)
                 {
                     entries.add(new Entry(index * xScale, alts[index] * yScale));
                     index++;
                 }


             }

        else if(stageName.equals(stages.get(15).getName()))
        {          // Elevations for Stage XV
                 // 27 values for km 0 to 26, starting at 836 m where position 14 ends, peaking at
                 // 910 m at km 19 and ending at 877 m.
                 int[] alts={
                         // km    I
                         836,  // 0
                         820,  // 1
                         830,  // 2
                         830,  // 3
                         830,  // 4
                         830,  // 5
                         845,  // 6
                         845,  // 7
                         845,  // 8
                         845,  // 9
                         845,  // 10
                         855,  // 11
                         855,  // 12
                         855,  // 13
                         855,  // 14
                         855,  // 15
                         845,  // 16
                         855,  // 17
                         890,  // 18
                         910,  // 19
                         880,  // 20
                         880,  // 21
                         880,  // 22
                         880,  // 23
                         880,  // 24
                         880,  // 25
                         877};  // 26

                 // Produces 27 points.
                 int index = 0;
                 while(index < alts.length)
                 {
                     entries.add(new Entry(index * xScale, alts[index] * yScale));
                     index++;
                 }


             }

        else if(stageName.equals(stages.get(16).getName()))
        {          // Elevations for Stage XVI
                 // 23 values for km 0 to 22, all between 825 m and 880 m, ending at 856 m.
                 int[] alts={
                         // km    I
                         877,  // 0
                         880,  // 1
                         860,  // 2
                         845,  // 3
                         860,  // 4
                         860,  // 5
                         870,  // 6
                         840,  // 7
                         860,  // 8
                         860,  // 9
                         830,  // 10
                         825,  // 11
                         825,  // 12
                         830,  // 13
                         840,  // 14
                         825,  // 15
                         825,  // 16
                         825,  // 17
                         830,  // 18
                         845,  // 19
                         840,  // 20
                         845,  // 21
                         856};  // 22

                 // Produces 23 points, the last at x = 22.
                 int index = 0;
                 while(index < alts.length)
                 {
                     entries.add(new Entry(index * xScale, alts[index] * yScale));
                     index++;
                 }


             }

        else if(stageName.equals(stages.get(17).getName()))
        {          // Elevations for Stage XVII
                 // 29 values for km 0 to 28, starting at 850 m, holding 875 m from km 6 to 10,
                 // sinking to 790 m from km 22 to 26 and ending at 799 m.
                 int[] alts={
                         // km    I
                         850,  // 0
                         850,  // 1
                         850,  // 2
                         860,  // 3
                         860,  // 4
                         860,  // 5
                         875,  // 6
                         875,  // 7
                         875,  // 8
                         875,  // 9
                         875,  // 10
                         850,  // 11
                         850,  // 12
                         850,  // 13
                         850,  // 14
                         850,  // 15
                         850,  // 16
                         840,  // 17
                         840,  // 18
                         830,  // 19
                         820,  // 20
                         800,  // 21
                         790,  // 22
                         790,  // 23
                         790,  // 24
                         790,  // 25
                         790,  // 26
                         800,  // 27
                         799};  // 28

                 // Produces 29 points.
                 int index = 0;
                 while(index < alts.length)
                 {
                     entries.add(new Entry(index * xScale, alts[index] * yScale));
                     index++;
                 }


             }

        else if(stageName.equals(stages.get(18).getName()))
        {          // Elevations for Stage XVIII
                 // 19 values for km 0 to 18, starting at 799 m, peaking at 918 m at km 13 and
                 // ending at 844 m.
                 int[] alts={
                         // km    I
                         799,  // 0
                         780,  // 1
                         805,  // 2
                         800,  // 3
                         800,  // 4
                         810,  // 5
                         820,  // 6
                         830,  // 7
                         840,  // 8
                         850,  // 9
                         855,  // 10
                         860,  // 11
                         875,  // 12
                         918,  // 13
                         840,  // 14
                         810,  // 15
                         810,  // 16
                         820,  // 17
                         844};  // 18

                 // Produces 19 points.
                 int index = 0;
                 while(index < alts.length)
                 {
                     entries.add(new Entry(index * xScale, alts[index] * yScale));
                     index++;
                 }


             }


      // Elevations for Stage XIX
        else if(stageName.equals(stages.get(19).getName()))
        {
                 // 28 values for km 0 to 27, peaking at 940 m at km 14 and ending at 840 m. Used
                 // when altStage19 is false.
                 int[] alts={
                         // km     I
                         844,  // 0
                         810,  // 1
                         825,  // 2
                         850,  // 3
                         850,  // 4
                         880,  // 5
                         860,  // 6
                         900,  // 7
                         920,  // 8
                         900,  // 9
                         890,  // 10
                         900,  // 11
                         920,  // 12
                         900,  // 13
                         940,  // 14
                         930,  // 15
                         920,  // 16
                         910,  // 17
                         910,  // 18
                         900,  // 19
                         880,  // 20
                         880,  // 21
                         880,  // 22
                         880,  // 23
                         860,  // 24
                         850,  // 25
                         850,  // 26
                         840};  // 27


                 // 22 values for km 0 to 21. The first 12, km 0 to 11, match alts exactly; after
                 // that the two differ, and this table ends at 870 m instead of 840 m.
                 int[] altsII={
                         // km     II
                         844,  // 0
                         810,  // 1
                         825,  // 2
                         850,  // 3
                         850,  // 4
                         880,  // 5
                         860,  // 6
                         900,  // 7
                         920,  // 8
                         900,  // 9
                         890,  // 10
                         900,  // 11
                         889,  // 12
                         873,  // 13
                         896,  // 14
                         883,  // 15
                         875,  // 16
                         863,  // 17
                         890,  // 18
                         890,  // 19
                         883,  // 20
                         870};  // 21

                 int index = 0;
                 int[] array;
                 // Here true selects altsII, the shorter table, so the chart ends at x = 21
                 // instead of 27.
                 if(altStage19){
                     array = altsII;
                 }else{
                     array = alts;
                 }
                 // Adds 22 or 28 points, depending on the flag.
                 while(index < array.length)
                 {
                     entries.add(new Entry(index * xScale, array[index] * yScale));
                     index++;
                 }


             }

        else if(stageName.equals(stages.get(20).getName()))
        {          // Elevations for Stage XX
                 // 30 values for km 0 to 29, starting at 865 m, with a high of 930 m at km 23,
                 // ending at 870 m.
                 int[] alts={
                         // km   I
                         865,  // 0
                         850,  // 1
                         850,  // 2
                         842,  // 3
                         838,  // 4
                         830,  // 5
                         825,  // 6
                         826,  // 7
                         824,  // 8
                         824,  // 9
                         820,  // 10
                         820,  // 11
                         820,  // 12
                         820,  // 13
                         820,  // 14
                         840,  // 15
                         840,  // 16
                         855,  // 17
                         840,  // 18
                         850,  // 19
                         900,  // 20
                         910,  // 21
                         910,  // 22
                         930,  // 23
                         850,  // 24
                         840,  // 25
                         850,  // 26
                         860,  // 27
                         870,  // 28
                         870};  // 29

                 // 23 values for km 0 to 22. From km 8 on it repeats alts from km 15 on, value for
                 // value, so both tables end on the same 870 m.
                 int[] altsII={
                         // km   II
                         850,  // 0
                         840,  // 1
                         840,  // 2
                         820,  // 3
                         820,  // 4
                         820,  // 5
                         820,  // 6
                         820,  // 7
                         840,  // 8
                         840,  // 9
                         855,  // 10
                         840,  // 11
                         850,  // 12
                         900,  // 13
                         910,  // 14
                         910,  // 15
                         930,  // 16
                         850,  // 17
                         840,  // 18
                         850,  // 19
                         860,  // 20
                         870,  // 21
                         870};  // 22

                 int index = 0;
                 int[] array;
                 // This branch reads altStage19, not a flag of its own, and here true selects
                 // alts. So altStage19 set to true pairs altsII at position 19 with alts at
                 // position 20.
                 if(altStage19){
                     array = alts;
                 }else{
                     array = altsII;
                 }
                 // Adds 30 points for alts or 23 for altsII.
                 while(index < array.length)
                 {
                     entries.add(new Entry(index * xScale, array[index] * yScale));
                     index++;
                 }

             }

        else if(stageName.equals(stages.get(21).getName()))
        {          // Elevations for Stage XXI
                 // 22 values for km 0 to 21, a near-steady climb from 870 m to 1170 m. That 300 m
                 // gain becomes 984.252 ft in imperial.
                 int[] alts={
                         // km    I
                         870,  // 0
                         860,  // 1
                         860,  // 2
                         860,  // 3
                         875,  // 4
                         900,  // 5
                         920,  // 6
                         940,  // 7
                         960,  // 8
                         975,  // 9
                         1010,  // 10
                         1040,  // 11
                         1020,  // 12
                         1010,  // 13
                         1040,  // 14
                         1060,  // 15
                         1075,  // 16
                         1060,  // 17
                         1100,  // 18
                         1120,  // 19
                         1160,  // 20
                         1170};  // 21

                 // Produces 22 points.
                 int index = 0;
                 while(index < alts.length)
                 {
                     entries.add(new Entry(index * xScale, alts[index] * yScale));
                     index++;
                 }


             }

        else if(stageName.equals(stages.get(22).getName()))
        {          // Elevations for Stage XXII
                 // 26 values for km 0 to 25, starting at 1170 m where position 21 ends, rising to
                 // 1520 m at km 13 and dropping to 585 m by km 25. In imperial the top plots at y
                 // = 4986.8768.
                 int[] alts={
                         // km    I
                         1170,  // 0
                         1200,  // 1
                         1260,  // 2
                         1310,  // 3
                         1365,  // 4
                         1420,  // 5
                         1460,  // 6
                         1450,  // 7
                         1500,  // 8
                         1460,  // 9
                         1440,  // 10
                         1460,  // 11
                         1480,  // 12
                         1520,  // 13
                         1420,  // 14
                         1370,  // 15
                         1200,  // 16
                         1110,  // 17
                         1050,  // 18
                         980,  // 19
                         910,  // 20
                         850,  // 21
                         825,  // 22
                         740,  // 23
                         800,  // 24
                         585};  // 25

                 // Produces 26 points.
                 int index = 0;
                 while(index < alts.length)
                 {
                     entries.add(new Entry(index * xScale, alts[index] * yScale));
                     index++;
                 }


             }

        else if(stageName.equals(stages.get(23).getName()))
        {          // Elevations for Stage XXIII
                 // 22 values for km 0 to 21, with a high of 620 m at km 3 and an end at 486 m.
                 int[] alts={
                         // km    I
                         585,  // 0
                         570,  // 1
                         570,  // 2
                         620,  // 3
                         550,  // 4
                         540,  // 5
                         510,  // 6
                         495,  // 7
                         550,  // 8
                         505,  // 9
                         525,  // 10
                         550,  // 11
                         540,  // 12
                         530,  // 13
                         520,  // 14
                         505,  // 15
                         505,  // 16
                         550,  // 17
                         505,  // 18
                         520,  // 19
                         505,  // 20
                         486};  // 21

                 // Produces 22 points.
                 int index = 0;
                 while(index < alts.length)
                 {
                     entries.add(new Entry(index * xScale, alts[index] * yScale));
                     index++;
                 }


             }

        else if(stageName.equals(stages.get(24).getName()))
        {          // Elevations for Stage XXIV
                 // 25 values for km 0 to 24, from 486 m to its highest value, 633 m, at the last
                 // km.
                 int[] alts={
                         // km    I
                         486,  // 0
                         486,  // 1
                         540,  // 2
                         555,  // 3
                         510,  // 4
                         575,  // 5
                         605,  // 6
                         500,  // 7
                         510,  // 8
                         605,  // 9
                         590,  // 10
                         560,  // 11
                         545,  // 12
                         545,  // 13
                         555,  // 14
                         570,  // 15
                         590,  // 16
                         590,  // 17
                         590,  // 18
                         600,  // 19
                         600,  // 20
                         620,  // 21
                         600,  // 22
                         615,  // 23
                         633};  // 24

                 // Produces 25 points, the last at x = 24.
                 int index = 0;
                 while(index < alts.length)
                 {
                     entries.add(new Entry(index * xScale, alts[index] * yScale));
                     index++;
                 }


             }

        else if(stageName.equals(stages.get(25).getName()))
        {          // Elevations for Stage XXV
                 // 35 values for km 0 to 34, the longest table, climbing from 633 m to 1335 m at
                 // km 22 and ending at 657 m. In imperial that top plots at y = 4379.9214.
                 int[] alts={
                         // km    I
                         633,  // 0
                         660,  // 1
                         675,  // 2
                         700,  // 3
                         700,  // 4
                         705,  // 5
                         810,  // 6
                         880,  // 7
                         920,  // 8
                         1045,  // 9
                         1155,  // 10
                         1240,  // 11
                         1250,  // 12
                         1310,  // 13
                         1230,  // 14
                         1265,  // 15
                         1250,  // 16
                         1310,  // 17
                         1200,  // 18
                         1275,  // 19
                         1260,  // 20
                         1310,  // 21
                         1335,  // 22
                         1315,  // 23
                         1310,  // 24
                         1290,  // 25
                         1275,  // 26
                         1250,  // 27
                         1175,  // 28
                         1120,  // 29
                         1140,  // 30
                         1040,  // 31
                         825,  // 32
                         775, // 33
                         657};  // 34

                 // Produces 35 points; the last x is 34, or 21.126614 in imperial.
                 int index = 0;
                 while(index < alts.length)
                 {
                     entries.add(new Entry(index * xScale, alts[index] * yScale));
                     index++;
                 }


             }

        else if(stageName.equals(stages.get(26).getName()))
        {          // Elevations for Stage XXVI
                 // 19 values for km 0 to 18, peaking at 900 m at km 4 and ending at 420 m. Used
                 // when altStage26 is false.
                 int[] alts={
                         // km    I
                         657,  // 0
                         725,  // 1
                         795,  // 2
                         855,  // 3
                         900,  // 4
                         875,  // 5
                         855,  // 6
                         750,  // 7
                         660,  // 8
                         680,  // 9
                         660,  // 10
                         680,  // 11
                         590,  // 12
                         525,  // 13
                         500,  // 14
                         460, // 15
                         440, // 16
                         450,  // 17
                         420};  // 18

                 // 26 values for km 0 to 25. It shares only the 657 m start with alts and the
                 // final four values, 460, 440, 450 and 420 m, at km 22 to 25 here versus km 15 to
                 // 18 there.
                 int[] altsII={
                         // km    II
                         657,  // 0
                         675,  // 1
                         610,  // 2
                         583,  // 3
                         593,  // 4
                         563,  // 5
                         609,  // 6
                         534,  // 7
                         545,  // 8
                         525,  // 9
                         600,  // 10
                         560,  // 11
                         570,  // 12
                         560,  // 13
                         509,  // 14
                         482, // 15
                         500, // 16
                         510,  // 17
                         520,  // 18
                         530,  // 19
                         480,  // 20
                         500,  // 21
                         460,  // 22
                         440,  // 23
                         450,  // 24
                         420};  // 25

                 int index = 0;
                 int[] array;
                 // True selects altsII, making the chart 26 points long instead of 19.
                 if(altStage26){
                     array = altsII;
                 }else{
                     array = alts;
                 }
                 // Adds 19 or 26 points, depending on the flag.
                 while(index < array.length)
                 {
                     entries.add(new Entry(index * xScale, array[index] * yScale));
                     index++;
                 }

             }

        else if(stageName.equals(stages.get(27).getName()))
        {          // Elevations for Stage XXVII
                 // 24 values for km 0 to 23, starting at 420 m where both position-26 tables end,
                 // with highs of 655 m at km 10 to 12 and an end at 375 m.
                 int[] alts={
                         // km    I
                         420,  // 0
                         420,  // 1
                         510,  // 2
                         510,  // 3
                         575,  // 4
                         610,  // 5
                         610,  // 6
                         595,  // 7
                         650,  // 8
                         625,  // 9
                         655,  // 10
                         655,  // 11
                         655,  // 12
                         645,  // 13
                         620,  // 14
                         540,  // 15
                         555, // 16
                         480, // 17
                         450,  // 18
                         400,  // 19
                         340,  // 20
                         380,  // 21
                         410,  // 22
                         375};  // 23

                 // Produces 24 points.
                 int index = 0;
                 while(index < alts.length)
                 {
                     entries.add(new Entry(index * xScale, alts[index] * yScale));
                     index++;
                 }


             }

        else if(stageName.equals(stages.get(28).getName()))
        {          // Elevations for Stage XXVIII
                 // 23 values for km 0 to 22, rising from 375 m to 705 m at km 11 and ending at 510
                 // m.
                 int[] alts={
                         // km    I
                         375,  // 0
                         450,  // 1
                         475,  // 2
                         550,  // 3
                         540,  // 4
                         550,  // 5
                         605,  // 6
                         660,  // 7
                         675,  // 8
                         685,  // 9
                         695,  // 10
                         705,  // 11
                         650, // 12
                         600, // 13
                         640,  // 14
                         600,  // 15
                         588,  // 16
                         640, //17
                         600, //18
                         650, //19
                         600, //20
                         550, //21
                         510}; //22

                 // Produces 23 points.
                 int index = 0;
                 while(index < alts.length)
                 {
                     entries.add(new Entry(index * xScale, alts[index] * yScale));
                     index++;
                 }


             }

        else if(stageName.equals(stages.get(29).getName()))
        {          // Elevations for Stage XXIX
                 // 29 values for km 0 to 28, starting at its highest value, 510 m, dipping to 310
                 // m at km 23 and ending at 388 m.
                 int[] alts={
                         // km    I
                         510,  // 0
                         450,  // 1
                         400,  // 2
                         460,  // 3
                         500,  // 4
                         440,  // 5
                         455,  // 6
                         450,  // 7
                         455,  // 8
                         440,  // 9
                         425,  // 10
                         400,  // 11
                         440,  // 12
                         425,  // 13
                         410,  // 14
                         410,  // 15
                         425,  // 16
                         410,  // 17
                         410, //18
                         340, //19
                         405, //20
                         380, //21
                         440, //22
                         310, //23
                         340, //24
                         345, //25
                         388, //26
                         388, //27
                         388}; //28

                 // Produces 29 points, the last at x = 28.
                 int index = 0;
                 while(index < alts.length)
                 {
                     entries.add(new Entry(index * xScale, alts[index] * yScale));
                     index++;
                 }


             }

        else if(stageName.equals(stages.get(30).getName()))
        {          // Elevations for Stage XXX
                 // 21 values for km 0 to 20, staying between 310 m and 400 m and ending at 310 m.
                 int[] alts={
                         // km    I
                         388,  // 0
                         388,  // 1
                         360,  // 2
                         345,  // 3
                         400,  // 4
                         370,  // 5
                         400,  // 6
                         375,  // 7
                         360,  // 8
                         345,  // 9
                         375,  // 10
                         350,  // 11
                         350, // 12
                         400, // 13
                         375,  // 14
                         375,  // 15
                         385,  // 16
                         400, //17
                         330, //18
                         310, //19
                         310}; //20

                 // Produces 21 points.
                 int index = 0;
                 while(index < alts.length)
                 {
                     entries.add(new Entry(index * xScale, alts[index] * yScale));
                     index++;
                 }


             }

        else if(stageName.equals(stages.get(31).getName()))
        {          // Elevations for Stage XXXI
                 // 21 values for km 0 to 20, from 310 m up to 400 m at km 12 and km 15, ending at
                 // 250 m. This is the last position tested; a name past it adds nothing.
                 int[] alts={
                         // km    I
                         310,  // 0
                         275,  // 1
                         275,  // 2
                         250,  // 3
                         280,  // 4
                         310,  // 5
                         360,  // 6
                         330,  // 7
                         310,  // 8
                         310,  // 9
                         280,  // 10
                         330, // 11
                         400, // 12
                         375,  // 13
                         375,  // 14
                         400,  // 15
                         310, //16
                         260, //17
                         260, //18
                         260, //19
                         250}; //20

                 // Produces 21 points, the last at x = 20, or 12.42742 in imperial.
                 int index = 0;
                 while(index < alts.length)
                 {
                     entries.add(new Entry(index * xScale, alts[index] * yScale));
                     index++;
                 }


             }

         }

    /**
     * Must be non-null before building the stage at position 0, the only branch that reads it.
     */
    public void setAltStage0(Boolean useAlt0) {
        altStage0 = useAlt0;
    }

    /**
     * Must be non-null before building the stages at positions 19 or 20; it chooses the data set
     * for both.
     */
    public void setAltStage19(Boolean useAlt19) {
        altStage19 = useAlt19;
    }

    /**
     * Must be non-null before building the stage at position 26.
     */
    public void setAltStage26(Boolean useAlt26) {
        altStage26 = useAlt26;
    }
}
