/*
 * Draws route segments on a GoogleMap as KML layers read from raw resources, and chooses the
 * segment files from a stage name. The constructor fetches the ordered stage list from
 * AlbergueRepository once. The three setters then fix which alternative variants are used.
 * drawStage matches the name against that list by position and adds the matching layers. The flags
 * are boxed Booleans that start as null and are unboxed in drawStage, so a branch's setters must
 * be called first. drawStage only adds layers and never removes those added by earlier calls.
 */
package es.zenvirex.caminofrances.route;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.data.kml.KmlLayer;

import es.zenvirex.caminofrances.R;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Class RouteDrawer. Draws the route selected by the user
 *
 */
public class RouteDrawer {

    /**
     * Stage list in route order. drawStage reads indices 0 up to the matching one, or all 32 (0 to
     * 31) when nothing matches. With fewer entries than that, ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    private final ArrayList<Stage> stages;

    /**
     * False draws path01a and true draws path01b. It is read by the stages at indices 0 and 1 and
     * by "all"; left unset it is null, and unboxing it there throws NullPointerException.
     */
    private Boolean useAltStart;
    /**
     * When true, path27a replaces path27 in the stages at indices 25 to 27 and in "all", while the
     * neighbouring files are drawn either way. It must be set before those branches run, because a
     * null value fails on unboxing.
     */
    private Boolean useAltPath27;
    /**
     * When true, path20a and path21a replace path20 and path21 as a pair. It is read at indices 18
     * to 21 and in "all", where a null value fails on unboxing.
     */
    private Boolean useAltPath20;

    /**
     * Every KmlLayer built by drawStage is bound to this map when constructed and shown on it by
     * addLayerToMap.
     */
    private GoogleMap map;
    /**
     * Compared with equals against each stage name in list order, then against the literal "all".
     * A null value makes the first comparison throw NullPointerException, and a name that matches
     * nothing draws nothing.
     */
    private String stageName;
    private Context context;

    /**
     * Constructor. Loads the list of stages used to match the stage name
     *
     * @param stageName name of the stage
     * @param map       map where the routes are drawn
     * @param context   context
     */
    public RouteDrawer(String stageName, GoogleMap map, Context context) {
        this.map = map;
        this.stageName = stageName;
        this.context = context;
        // The list reference is taken once here, so drawStage compares against the stages loaded
        // at construction and does not query the repository again.
        stages = AlbergueRepository.getInstance(context).getEtapas();
    }

    /**
     * Draw the route of the stage indicated together with its neighbouring paths,
     * using the selected alternative paths in the stages where they exist
     */
    public void drawStage() throws IOException, XmlPullParserException {

        // The stage at index i draws its own file, numbered i+1, together with files i and i+2
        // where they exist. For example, index 5 draws path05, path06 and path07. Names are tried
        // in list order, so if two stages share a name only the first matching branch runs.
        if(stageName.equals(stages.get(0).getName())) {


            // The first stage has no predecessor, so only the chosen start variant and path02 are
            // drawn. The variant is added before path02 is built, so a failure constructing path02
            // leaves the start segment on the map.
            if (!useAltStart) {
                KmlLayer layer = new KmlLayer(map, R.raw.path01a,context);
                layer.addLayerToMap();
            } else {
                KmlLayer layer = new KmlLayer(map, R.raw.path01b,context);
                layer.addLayerToMap();
            }

            KmlLayer layer2 = new KmlLayer(map, R.raw.path02, context);
            layer2.addLayerToMap();

        } else if(stageName.equals(stages.get(1).getName())) {


            // Here path02 and path03 are both constructed before either is added. A failure
            // building path03 therefore adds neither of them, although the start variant is
            // already shown.
            if (!useAltStart) {
                KmlLayer layer = new KmlLayer(map, R.raw.path01a,context);
                layer.addLayerToMap();

            } else {
                KmlLayer layer = new KmlLayer(map, R.raw.path01b,context);
                layer.addLayerToMap();
            }
            KmlLayer layer2 = new KmlLayer(map, R.raw.path02,context);
            KmlLayer layer3 = new KmlLayer(map, R.raw.path03,context);
            layer2.addLayerToMap();
            layer3.addLayerToMap();

        } else if(stageName.equals(stages.get(2).getName())) {

            // From here on the three-file window slides by one per stage; index 2 gives path02 to
            // path04. Each group is fully constructed before any layer is added, so an IOException
            // or XmlPullParserException from one resource adds nothing from that group.
            KmlLayer layer2 = new KmlLayer(map, R.raw.path02,context);
            KmlLayer layer3 = new KmlLayer(map, R.raw.path03,context);
            KmlLayer layer4 = new KmlLayer(map, R.raw.path04,context);
            layer2.addLayerToMap();
            layer3.addLayerToMap();
            layer4.addLayerToMap();
        } else if(stageName.equals(stages.get(3).getName())) {

            KmlLayer layer3 = new KmlLayer(map, R.raw.path03,context);
            KmlLayer layer4 = new KmlLayer(map, R.raw.path04,context);
            KmlLayer layer5 = new KmlLayer(map, R.raw.path05,context);
            layer3.addLayerToMap();
            layer4.addLayerToMap();
            layer5.addLayerToMap();
        } else if(stageName.equals(stages.get(4).getName())) {

            KmlLayer layer4 = new KmlLayer(map, R.raw.path04,context);
            KmlLayer layer5 = new KmlLayer(map, R.raw.path05,context);
            KmlLayer layer6 = new KmlLayer(map, R.raw.path06,context);
            layer4.addLayerToMap();
            layer5.addLayerToMap();
            layer6.addLayerToMap();

        } else if(stageName.equals(stages.get(5).getName())) {

            KmlLayer layer5 = new KmlLayer(map, R.raw.path05,context);
            KmlLayer layer6 = new KmlLayer(map, R.raw.path06,context);
            KmlLayer layer7 = new KmlLayer(map, R.raw.path07,context);
            layer5.addLayerToMap();
            layer6.addLayerToMap();
            layer7.addLayerToMap();
        } else if(stageName.equals(stages.get(6).getName())) {

            KmlLayer layer6 = new KmlLayer(map, R.raw.path06,context);
            KmlLayer layer7 = new KmlLayer(map, R.raw.path07,context);
            KmlLayer layer8 = new KmlLayer(map, R.raw.path08,context);
            layer6.addLayerToMap();
            layer7.addLayerToMap();
            layer8.addLayerToMap();
        } else if(stageName.equals(stages.get(7).getName())) {

            KmlLayer layer7 = new KmlLayer(map, R.raw.path07,context);
            KmlLayer layer8 = new KmlLayer(map, R.raw.path08,context);
            KmlLayer layer9 = new KmlLayer(map, R.raw.path09,context);
            layer7.addLayerToMap();
            layer8.addLayerToMap();
            layer9.addLayerToMap();

        } else if(stageName.equals(stages.get(8).getName())) {
            KmlLayer layer8 = new KmlLayer(map, R.raw.path08,context);
            KmlLayer layer9 = new KmlLayer(map, R.raw.path09,context);
            KmlLayer layer10 = new KmlLayer(map, R.raw.path10,context);
            layer8.addLayerToMap();
            layer9.addLayerToMap();
            layer10.addLayerToMap();

        } else if(stageName.equals(stages.get(9).getName())) {

            KmlLayer layer9 = new KmlLayer(map, R.raw.path09,context);
            KmlLayer layer10 = new KmlLayer(map, R.raw.path10,context);
            KmlLayer layer11 = new KmlLayer(map, R.raw.path11,context);
            layer9.addLayerToMap();
            layer10.addLayerToMap();
            layer11.addLayerToMap();
        } else if(stageName.equals(stages.get(10).getName())) {

            // Indices 10 to 12 each add path12a alongside path12 rather than instead of it, so
            // both versions of that segment appear in these three branches.
            KmlLayer layer10 = new KmlLayer(map, R.raw.path10,context);
            KmlLayer layer11 = new KmlLayer(map, R.raw.path11,context);
            KmlLayer layer12 = new KmlLayer(map, R.raw.path12,context);
            KmlLayer layer12a = new KmlLayer(map, R.raw.path12a,context);
            layer10.addLayerToMap();
            layer11.addLayerToMap();
            layer12.addLayerToMap();
            layer12a.addLayerToMap();
        } else if(stageName.equals(stages.get(11).getName())) {

            KmlLayer layer11 = new KmlLayer(map, R.raw.path11,context);
            KmlLayer layer12 = new KmlLayer(map, R.raw.path12,context);
            KmlLayer layer13 = new KmlLayer(map, R.raw.path13,context);
            KmlLayer layer12a = new KmlLayer(map, R.raw.path12a,context);
            layer11.addLayerToMap();
            layer12.addLayerToMap();
            layer13.addLayerToMap();
            layer12a.addLayerToMap();
        } else if(stageName.equals(stages.get(12).getName())) {

            KmlLayer layer12 = new KmlLayer(map, R.raw.path12,context);
            KmlLayer layer13 = new KmlLayer(map, R.raw.path13,context);
            KmlLayer layer14 = new KmlLayer(map, R.raw.path14,context);
            KmlLayer layer12a = new KmlLayer(map, R.raw.path12a,context);
            layer12.addLayerToMap();
            layer13.addLayerToMap();
            layer14.addLayerToMap();
            layer12a.addLayerToMap();
        } else if(stageName.equals(stages.get(13).getName())) {

            // Index 13 returns to the plain window, path13 to path15, because path12 and path12a
            // fall outside it.
            KmlLayer layer13 = new KmlLayer(map, R.raw.path13,context);
            KmlLayer layer14 = new KmlLayer(map, R.raw.path14,context);
            KmlLayer layer15 = new KmlLayer(map, R.raw.path15,context);
            layer13.addLayerToMap();
            layer14.addLayerToMap();
            layer15.addLayerToMap();
        } else if(stageName.equals(stages.get(14).getName())) {

            KmlLayer layer14 = new KmlLayer(map, R.raw.path14,context);
            KmlLayer layer15 = new KmlLayer(map, R.raw.path15,context);
            KmlLayer layer16 = new KmlLayer(map, R.raw.path16,context);
            layer14.addLayerToMap();
            layer15.addLayerToMap();
            layer16.addLayerToMap();
        } else if(stageName.equals(stages.get(15).getName())) {

            KmlLayer layer15 = new KmlLayer(map, R.raw.path15,context);
            KmlLayer layer16 = new KmlLayer(map, R.raw.path16,context);
            KmlLayer layer17 = new KmlLayer(map, R.raw.path17,context);
            layer15.addLayerToMap();
            layer16.addLayerToMap();
            layer17.addLayerToMap();
        } else if(stageName.equals(stages.get(16).getName())) {

            KmlLayer layer16 = new KmlLayer(map, R.raw.path16,context);
            KmlLayer layer17 = new KmlLayer(map, R.raw.path17,context);
            KmlLayer layer18 = new KmlLayer(map, R.raw.path18,context);
            layer16.addLayerToMap();
            layer17.addLayerToMap();
            layer18.addLayerToMap();
        } else if(stageName.equals(stages.get(17).getName())) {

            KmlLayer layer17 = new KmlLayer(map, R.raw.path17,context);
            KmlLayer layer18 = new KmlLayer(map, R.raw.path18,context);
            KmlLayer layer19 = new KmlLayer(map, R.raw.path19,context);
            layer17.addLayerToMap();
            layer18.addLayerToMap();
            layer19.addLayerToMap();
        } else if(stageName.equals(stages.get(18).getName())) {

            // Index 18's window is path18 to path20. Only its last file has a variant, so the flag
            // picks path20a or path20 and path18 and path19 are shared.
            if(useAltPath20) {
                KmlLayer layer20a = new KmlLayer(map, R.raw.path20a,context);
                layer20a.addLayerToMap();
            }else {
                KmlLayer layer20 = new KmlLayer(map, R.raw.path20,context);
                layer20.addLayerToMap();
            }
            KmlLayer layer18 = new KmlLayer(map, R.raw.path18,context);
            KmlLayer layer19 = new KmlLayer(map, R.raw.path19,context);
            layer18.addLayerToMap();
            layer19.addLayerToMap();
        } else if(stageName.equals(stages.get(19).getName())) {

            // Index 19 centres on segment 20, so the flag switches path20 and path21 to their a
            // variants together. path19 is drawn either way.
            if(useAltPath20) {
                KmlLayer layer20a = new KmlLayer(map, R.raw.path20a,context);
                KmlLayer layer21a = new KmlLayer(map, R.raw.path21a,context);
                layer20a.addLayerToMap();
                layer21a.addLayerToMap();
            }else {
                KmlLayer layer20 = new KmlLayer(map, R.raw.path20,context);
                KmlLayer layer21 = new KmlLayer(map, R.raw.path21,context);
                layer20.addLayerToMap();
                layer21.addLayerToMap();
            }
            KmlLayer layer19 = new KmlLayer(map, R.raw.path19,context);
            layer19.addLayerToMap();

        } else if(stageName.equals(stages.get(20).getName())) {
            // Index 20 covers segments 20 to 22. As at index 19, segments 20 and 21 switch as a
            // pair, and path22 is common to both choices.
            if(useAltPath20) {
                KmlLayer layer20a = new KmlLayer(map, R.raw.path20a,context);
                KmlLayer layer21a = new KmlLayer(map, R.raw.path21a,context);
                layer20a.addLayerToMap();
                layer21a.addLayerToMap();
            }else {
                KmlLayer layer20 = new KmlLayer(map, R.raw.path20,context);
                KmlLayer layer21 = new KmlLayer(map, R.raw.path21,context);
                layer20.addLayerToMap();
                layer21.addLayerToMap();
            }
            KmlLayer layer22 = new KmlLayer(map, R.raw.path22,context);
            layer22.addLayerToMap();

        } else if(stageName.equals(stages.get(21).getName())) {

            // Index 21 covers segments 21 to 23, so only its segment 21 file depends on
            // useAltPath20.
            if(useAltPath20) {
                KmlLayer layer21a = new KmlLayer(map, R.raw.path21a,context);
                layer21a.addLayerToMap();
            }else {
                KmlLayer layer21 = new KmlLayer(map, R.raw.path21,context);
                layer21.addLayerToMap();
            }
            KmlLayer layer22 = new KmlLayer(map, R.raw.path22,context);
            KmlLayer layer23 = new KmlLayer(map, R.raw.path23,context);
            layer22.addLayerToMap();
            layer23.addLayerToMap();
        } else if(stageName.equals(stages.get(22).getName())) {

            KmlLayer layer22 = new KmlLayer(map, R.raw.path22,context);
            KmlLayer layer23 = new KmlLayer(map, R.raw.path23,context);
            KmlLayer layer24 = new KmlLayer(map, R.raw.path24,context);
            layer22.addLayerToMap();
            layer23.addLayerToMap();
            layer24.addLayerToMap();
        } else if(stageName.equals(stages.get(23).getName())) {

            KmlLayer layer23 = new KmlLayer(map, R.raw.path23,context);
            KmlLayer layer24 = new KmlLayer(map, R.raw.path24,context);
            KmlLayer layer25 = new KmlLayer(map, R.raw.path25,context);
            layer23.addLayerToMap();
            layer24.addLayerToMap();
            layer25.addLayerToMap();
        } else if(stageName.equals(stages.get(24).getName())) {

            KmlLayer layer24 = new KmlLayer(map, R.raw.path24,context);
            KmlLayer layer25 = new KmlLayer(map, R.raw.path25,context);
            KmlLayer layer26 = new KmlLayer(map, R.raw.path26,context);
            layer24.addLayerToMap();
            layer25.addLayerToMap();
            layer26.addLayerToMap();
        } else if(stageName.equals(stages.get(25).getName())) {

            // Index 25 covers segments 25 to 27. path27a replaces path27 when useAltPath27 is
            // true, and path25 and path26 are drawn either way.
            if(useAltPath27) {
                KmlLayer layer27a = new KmlLayer(map, R.raw.path27a,context);
                layer27a.addLayerToMap();
            }else {
                KmlLayer layer27 = new KmlLayer(map, R.raw.path27,context);
                layer27.addLayerToMap();
            }
            KmlLayer layer25 = new KmlLayer(map, R.raw.path25,context);
            KmlLayer layer26 = new KmlLayer(map, R.raw.path26,context);
            layer25.addLayerToMap();
            layer26.addLayerToMap();
        } else if(stageName.equals(stages.get(26).getName())) {
            // Index 26 keeps the same choice for segment 27 and places path26 and path28 around
            // it.
            if(useAltPath27) {
                KmlLayer layer27a = new KmlLayer(map, R.raw.path27a,context);
                layer27a.addLayerToMap();
            }else {
                KmlLayer layer27 = new KmlLayer(map, R.raw.path27,context);
                layer27.addLayerToMap();
            }
            KmlLayer layer26 = new KmlLayer(map, R.raw.path26,context);
            KmlLayer layer28 = new KmlLayer(map, R.raw.path28,context);
            layer26.addLayerToMap();
            layer28.addLayerToMap();
        } else if(stageName.equals(stages.get(27).getName())) {

            // Index 27 is the last window that contains segment 27. From index 28 onward no branch
            // reads a flag.
            if(useAltPath27) {
                KmlLayer layer27a = new KmlLayer(map, R.raw.path27a,context);
                layer27a.addLayerToMap();
            }else {
                KmlLayer layer27 = new KmlLayer(map, R.raw.path27,context);
                layer27.addLayerToMap();
            }
            KmlLayer layer28 = new KmlLayer(map, R.raw.path28,context);
            KmlLayer layer29 = new KmlLayer(map, R.raw.path29,context);
            layer28.addLayerToMap();
            layer29.addLayerToMap();

        } else if(stageName.equals(stages.get(28).getName())) {

            KmlLayer layer28 = new KmlLayer(map, R.raw.path28,context);
            KmlLayer layer29 = new KmlLayer(map, R.raw.path29,context);
            KmlLayer layer30 = new KmlLayer(map, R.raw.path30,context);
            layer28.addLayerToMap();
            layer29.addLayerToMap();
            layer30.addLayerToMap();
        } else if(stageName.equals(stages.get(29).getName())) {

            KmlLayer layer29 = new KmlLayer(map, R.raw.path29,context);
            KmlLayer layer30 = new KmlLayer(map, R.raw.path30,context);
            KmlLayer layer31 = new KmlLayer(map, R.raw.path31,context);
            layer29.addLayerToMap();
            layer30.addLayerToMap();
            layer31.addLayerToMap();
        } else if(stageName.equals(stages.get(30).getName())) {

            KmlLayer layer30 = new KmlLayer(map, R.raw.path30,context);
            KmlLayer layer31 = new KmlLayer(map, R.raw.path31,context);
            KmlLayer layer32 = new KmlLayer(map, R.raw.path32,context);
            layer30.addLayerToMap();
            layer31.addLayerToMap();
            layer32.addLayerToMap();

        } else if(stageName.equals(stages.get(31).getName())) {

            // The last stage has no successor, so only path31 and path32 are drawn. No branch goes
            // past index 31, so stages at index 32 or later match nothing here and draw nothing.
            KmlLayer layer31 = new KmlLayer(map, R.raw.path31,context);
            KmlLayer layer32 = new KmlLayer(map, R.raw.path32,context);

            layer31.addLayerToMap();
            layer32.addLayerToMap();
        }else if(stageName.equals("all")) {

            // This branch is reached only after all 32 comparisons fail, so "all" still needs 32
            // list entries and is shadowed by any stage that is itself named "all". The start
            // variant is added at once, before the remaining files are built.
            if (!useAltStart) {
                KmlLayer layer01 = new KmlLayer(map, R.raw.path01a,context);
                layer01.addLayerToMap();
            } else {
                KmlLayer layer01 = new KmlLayer(map, R.raw.path01b,context);
                layer01.addLayerToMap();

            }

            KmlLayer layer02 = new KmlLayer(map, R.raw.path02,context);
            KmlLayer layer03 = new KmlLayer(map, R.raw.path03,context);
            KmlLayer layer04 = new KmlLayer(map, R.raw.path04,context);
            KmlLayer layer05 = new KmlLayer(map, R.raw.path05,context);
            KmlLayer layer06 = new KmlLayer(map, R.raw.path06,context);
            KmlLayer layer07 = new KmlLayer(map, R.raw.path07,context);
            KmlLayer layer08 = new KmlLayer(map, R.raw.path08,context);
            KmlLayer layer09 = new KmlLayer(map, R.raw.path09,context);
            KmlLayer layer10 = new KmlLayer(map, R.raw.path10,context);
            KmlLayer layer11 = new KmlLayer(map, R.raw.path11,context);
            KmlLayer layer12 = new KmlLayer(map, R.raw.path12,context);
            KmlLayer layer12a = new KmlLayer(map, R.raw.path12a,context);
            KmlLayer layer13 = new KmlLayer(map, R.raw.path13,context);
            KmlLayer layer14 = new KmlLayer(map, R.raw.path14,context);
            KmlLayer layer15 = new KmlLayer(map, R.raw.path15,context);
            KmlLayer layer16 = new KmlLayer(map, R.raw.path16,context);
            KmlLayer layer17 = new KmlLayer(map, R.raw.path17,context);
            KmlLayer layer18 = new KmlLayer(map, R.raw.path18,context);
            KmlLayer layer19 = new KmlLayer(map, R.raw.path19,context);

            // Declared outside the branch so that the chosen segment 21 file, plain or variant, is
            // added by the single call after it. path20 or path20a is added inside the branch.
            KmlLayer layer21;

            if (useAltPath20) {
                KmlLayer layer20a = new KmlLayer(map, R.raw.path20a,context);
                layer21 = new KmlLayer(map, R.raw.path21a,context);
                layer20a.addLayerToMap();

            } else {
                KmlLayer layer20 = new KmlLayer(map, R.raw.path20,context);
                layer21 = new KmlLayer(map, R.raw.path21,context);
                layer20.addLayerToMap();
            }
            layer21.addLayerToMap();

            KmlLayer layer22 = new KmlLayer(map, R.raw.path22,context);
            KmlLayer layer23 = new KmlLayer(map, R.raw.path23,context);
            KmlLayer layer24 = new KmlLayer(map, R.raw.path24,context);
            KmlLayer layer25 = new KmlLayer(map, R.raw.path25,context);
            KmlLayer layer26 = new KmlLayer(map, R.raw.path26,context);

            // Segment 27 follows the same pattern: whichever file is chosen goes into one variable
            // and is added at once, ahead of the shared layers below.
            KmlLayer layer27;
            if (useAltPath27) {
                layer27 = new KmlLayer(map, R.raw.path27a,context);
            } else {
                layer27 = new KmlLayer(map, R.raw.path27,context);
            }
            layer27.addLayerToMap();

            KmlLayer layer28 = new KmlLayer(map, R.raw.path28,context);
            KmlLayer layer29 = new KmlLayer(map, R.raw.path29,context);
            KmlLayer layer30 = new KmlLayer(map, R.raw.path30,context);
            KmlLayer layer31 = new KmlLayer(map, R.raw.path31,context);
            KmlLayer layer32 = new KmlLayer(map, R.raw.path32,context);

            // The shared layers are added only after all of them are built, so the add order is:
            // start variant, segments 20, 21 and 27, then the rest. If building path28 throws, the
            // start variant and segments 20, 21 and 27 stay on the map while none of the shared
            // layers appear.
            layer02.addLayerToMap();
            layer03.addLayerToMap();
            layer04.addLayerToMap();
            layer05.addLayerToMap();
            layer06.addLayerToMap();
            layer07.addLayerToMap();
            layer08.addLayerToMap();
            layer09.addLayerToMap();
            layer10.addLayerToMap();
            layer11.addLayerToMap();
            layer12.addLayerToMap();
            layer12a.addLayerToMap();
            layer13.addLayerToMap();
            layer14.addLayerToMap();
            layer15.addLayerToMap();
            layer16.addLayerToMap();
            layer17.addLayerToMap();
            layer18.addLayerToMap();
            layer19.addLayerToMap();
            // Segments 20, 21 and 27 are skipped here because their chosen variants were added
            // above.
            layer22.addLayerToMap();
            layer23.addLayerToMap();
            layer24.addLayerToMap();
            layer25.addLayerToMap();
            layer26.addLayerToMap();
            layer28.addLayerToMap();
            layer29.addLayerToMap();
            layer30.addLayerToMap();
            layer31.addLayerToMap();
            layer32.addLayerToMap();
        }

    }

    /**
     * Needed before drawStage for the stages at indices 0 and 1 and for "all". A null argument is
     * stored as given and only fails later, on unboxing.
     */
    public void setUseAltStart(Boolean useAltStart) {
        this.useAltStart = useAltStart;
    }

    /**
     * Needed before drawStage reaches indices 25 to 27 or "all".
     */
    public void setUseAltPath27(Boolean useAltPath27) {
        this.useAltPath27 = useAltPath27;
    }

    /**
     * Needed before drawStage reaches indices 18 to 21 or "all"; this one flag switches segments
     * 20 and 21 together.
     */
    public void setUseAltPath20(Boolean useAltPath20) {
        this.useAltPath20 = useAltPath20;
    }
}
