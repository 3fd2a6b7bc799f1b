package es.zenvirex.caminofrances.route;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.a.b.f;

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
     * Positions 0 to 31 are tied to path file numbers in drawStage, so the list order must follow
     * the route. Reordering the list changes which files each stage loads.
     */
    private final ArrayList<Stage> stages;

    /**
     * The boxed flags start as null and drawStage unboxes them. Any flag a branch reads must be
     * set first, or a NullPointerException is thrown. useAltStart is read for indices 0, 1 and
     * "all", useAltPath20 for 18 to 21 and "all", and useAltPath27 for 25 to 27 and "all".
     */
    private Boolean useAltStart;
    private Boolean useAltPath27;
    private Boolean useAltPath20;

    private GoogleMap map;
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
        // The stage list is fetched once, here, and every drawStage call indexes into it by
        // position.
        stages = AlbergueRepository.getInstance(context).getEtapas();
    }

    /**
     * Draw the route of the stage indicated together with its neighbouring paths,
     * using the selected alternative paths in the stages where they exist
     */
    public void drawStage() throws IOException, XmlPullParserException {

        // The stage at index k loads pathk, path(k+1) and path(k+2): its own file path(k+1) plus
        // one neighbour on each side. For example, index 2 gives path02, path03 and path04. Index
        // 0 and index 31 have only one neighbour and load two files. Names are compared in index
        // order, so with duplicate names the first index wins. A null stageName throws here. A
        // name that matches nothing, including "all", needs at least 32 stages, or get() throws
        // IndexOutOfBoundsException.
        if(stageName.equals(stages.get(0).getName())) {


            // path01a and path01b are exclusive, and useAltStart decides which one is loaded.
            if (!useAltStart) {
                f layer = new f(map, R.raw.path01a,context);
                layer.b();
            } else {
                f layer = new f(map, R.raw.path01b,context);
                layer.b();
            }

            f layer2 = new f(map, R.raw.path02, context);
            layer2.b();

        } else if(stageName.equals(stages.get(1).getName())) {


            if (!useAltStart) {
                f layer = new f(map, R.raw.path01a,context);
                layer.b();

            } else {
                f layer = new f(map, R.raw.path01b,context);
                layer.b();
            }
            f layer2 = new f(map, R.raw.path02,context);
            f layer3 = new f(map, R.raw.path03,context);
            layer2.b();
            layer3.b();

        } else if(stageName.equals(stages.get(2).getName())) {

            f layer2 = new f(map, R.raw.path02,context);
            f layer3 = new f(map, R.raw.path03,context);
            f layer4 = new f(map, R.raw.path04,context);
            layer2.b();
            layer3.b();
            layer4.b();
        } else if(stageName.equals(stages.get(3).getName())) {

            f layer3 = new f(map, R.raw.path03,context);
            f layer4 = new f(map, R.raw.path04,context);
            f layer5 = new f(map, R.raw.path05,context);
            layer3.b();
            layer4.b();
            layer5.b();
        } else if(stageName.equals(stages.get(4).getName())) {

            f layer4 = new f(map, R.raw.path04,context);
            f layer5 = new f(map, R.raw.path05,context);
            f layer6 = new f(map, R.raw.path06,context);
            layer4.b();
            layer5.b();
            layer6.b();

        } else if(stageName.equals(stages.get(5).getName())) {

            f layer5 = new f(map, R.raw.path05,context);
            f layer6 = new f(map, R.raw.path06,context);
            f layer7 = new f(map, R.raw.path07,context);
            layer5.b();
            layer6.b();
            layer7.b();
        } else if(stageName.equals(stages.get(6).getName())) {

            f layer6 = new f(map, R.raw.path06,context);
            f layer7 = new f(map, R.raw.path07,context);
            f layer8 = new f(map, R.raw.path08,context);
            layer6.b();
            layer7.b();
            layer8.b();
        } else if(stageName.equals(stages.get(7).getName())) {

            f layer7 = new f(map, R.raw.path07,context);
            f layer8 = new f(map, R.raw.path08,context);
            f layer9 = new f(map, R.raw.path09,context);
            layer7.b();
            layer8.b();
            layer9.b();

        } else if(stageName.equals(stages.get(8).getName())) {
            f layer8 = new f(map, R.raw.path08,context);
            f layer9 = new f(map, R.raw.path09,context);
            f layer10 = new f(map, R.raw.path10,context);
            layer8.b();
            layer9.b();
            layer10.b();

        } else if(stageName.equals(stages.get(9).getName())) {

            f layer9 = new f(map, R.raw.path09,context);
            f layer10 = new f(map, R.raw.path10,context);
            f layer11 = new f(map, R.raw.path11,context);
            layer9.b();
            layer10.b();
            layer11.b();
        } else if(stageName.equals(stages.get(10).getName())) {

            f layer10 = new f(map, R.raw.path10,context);
            f layer11 = new f(map, R.raw.path11,context);
            f layer12 = new f(map, R.raw.path12,context);
            // path12a is loaded alongside path12 in indices 10 to 12, not in place of it, and no
            // flag controls it.
            f layer12a = new f(map, R.raw.path12a,context);
            layer10.b();
            layer11.b();
            layer12.b();
            layer12a.b();
        } else if(stageName.equals(stages.get(11).getName())) {

            f layer11 = new f(map, R.raw.path11,context);
            f layer12 = new f(map, R.raw.path12,context);
            f layer13 = new f(map, R.raw.path13,context);
            f layer12a = new f(map, R.raw.path12a,context);
            layer11.b();
            layer12.b();
            layer13.b();
            layer12a.b();
        } else if(stageName.equals(stages.get(12).getName())) {

            f layer12 = new f(map, R.raw.path12,context);
            f layer13 = new f(map, R.raw.path13,context);
            f layer14 = new f(map, R.raw.path14,context);
            f layer12a = new f(map, R.raw.path12a,context);
            layer12.b();
            layer13.b();
            layer14.b();
            layer12a.b();
        } else if(stageName.equals(stages.get(13).getName())) {

            f layer13 = new f(map, R.raw.path13,context);
            f layer14 = new f(map, R.raw.path14,context);
            f layer15 = new f(map, R.raw.path15,context);
            layer13.b();
            layer14.b();
            layer15.b();
        } else if(stageName.equals(stages.get(14).getName())) {

            f layer14 = new f(map, R.raw.path14,context);
            f layer15 = new f(map, R.raw.path15,context);
            f layer16 = new f(map, R.raw.path16,context);
            layer14.b();
            layer15.b();
            layer16.b();
        } else if(stageName.equals(stages.get(15).getName())) {

            f layer15 = new f(map, R.raw.path15,context);
            f layer16 = new f(map, R.raw.path16,context);
            f layer17 = new f(map, R.raw.path17,context);
            layer15.b();
            layer16.b();
            layer17.b();
        } else if(stageName.equals(stages.get(16).getName())) {

            f layer16 = new f(map, R.raw.path16,context);
            f layer17 = new f(map, R.raw.path17,context);
            f layer18 = new f(map, R.raw.path18,context);
            layer16.b();
            layer17.b();
            layer18.b();
        } else if(stageName.equals(stages.get(17).getName())) {

            f layer17 = new f(map, R.raw.path17,context);
            f layer18 = new f(map, R.raw.path18,context);
            f layer19 = new f(map, R.raw.path19,context);
            layer17.b();
            layer18.b();
            layer19.b();
        } else if(stageName.equals(stages.get(18).getName())) {

            // One flag switches path20 and path21 together to their "a" files. Index 18 reaches
            // only path20, index 19 and 20 reach both, and index 21 reaches only path21.
            if(useAltPath20) {
                f layer20a = new f(map, R.raw.path20a,context);
                layer20a.b();
            }else {
                f layer20 = new f(map, R.raw.path20,context);
                layer20.b();
            }
            f layer18 = new f(map, R.raw.path18,context);
            f layer19 = new f(map, R.raw.path19,context);
            layer18.b();
            layer19.b();
        } else if(stageName.equals(stages.get(19).getName())) {

            if(useAltPath20) {
                f layer20a = new f(map, R.raw.path20a,context);
                f layer21a = new f(map, R.raw.path21a,context);
                layer20a.b();
                layer21a.b();
            }else {
                f layer20 = new f(map, R.raw.path20,context);
                f layer21 = new f(map, R.raw.path21,context);
                layer20.b();
                layer21.b();
            }
            f layer19 = new f(map, R.raw.path19,context);
            layer19.b();

        } else if(stageName.equals(stages.get(20).getName())) {
            if(useAltPath20) {
                f layer20a = new f(map, R.raw.path20a,context);
                f layer21a = new f(map, R.raw.path21a,context);
                layer20a.b();
                layer21a.b();
            }else {
                f layer20 = new f(map, R.raw.path20,context);
                f layer21 = new f(map, R.raw.path21,context);
                layer20.b();
                layer21.b();
            }
            f layer22 = new f(map, R.raw.path22,context);
            layer22.b();

        } else if(stageName.equals(stages.get(21).getName())) {

            if(useAltPath20) {
                f layer21a = new f(map, R.raw.path21a,context);
                layer21a.b();
            }else {
                f layer21 = new f(map, R.raw.path21,context);
                layer21.b();
            }
            f layer22 = new f(map, R.raw.path22,context);
            f layer23 = new f(map, R.raw.path23,context);
            layer22.b();
            layer23.b();
        } else if(stageName.equals(stages.get(22).getName())) {

            f layer22 = new f(map, R.raw.path22,context);
            f layer23 = new f(map, R.raw.path23,context);
            f layer24 = new f(map, R.raw.path24,context);
            layer22.b();
            layer23.b();
            layer24.b();
        } else if(stageName.equals(stages.get(23).getName())) {

            f layer23 = new f(map, R.raw.path23,context);
            f layer24 = new f(map, R.raw.path24,context);
            f layer25 = new f(map, R.raw.path25,context);
            layer23.b();
            layer24.b();
            layer25.b();
        } else if(stageName.equals(stages.get(24).getName())) {

            f layer24 = new f(map, R.raw.path24,context);
            f layer25 = new f(map, R.raw.path25,context);
            f layer26 = new f(map, R.raw.path26,context);
            layer24.b();
            layer25.b();
            layer26.b();
        } else if(stageName.equals(stages.get(25).getName())) {

            // In indices 25 to 27, only path27 has a variant, and useAltPath27 picks between
            // path27 and path27a.
            if(useAltPath27) {
                f layer27a = new f(map, R.raw.path27a,context);
                layer27a.b();
            }else {
                f layer27 = new f(map, R.raw.path27,context);
                layer27.b();
            }
            f layer25 = new f(map, R.raw.path25,context);
            f layer26 = new f(map, R.raw.path26,context);
            layer25.b();
            layer26.b();
        } else if(stageName.equals(stages.get(26).getName())) {
            if(useAltPath27) {
                f layer27a = new f(map, R.raw.path27a,context);
                layer27a.b();
            }else {
                f layer27 = new f(map, R.raw.path27,context);
                layer27.b();
            }
            f layer26 = new f(map, R.raw.path26,context);
            f layer28 = new f(map, R.raw.path28,context);
            layer26.b();
            layer28.b();
        } else if(stageName.equals(stages.get(27).getName())) {

            if(useAltPath27) {
                f layer27a = new f(map, R.raw.path27a,context);
                layer27a.b();
            }else {
                f layer27 = new f(map, R.raw.path27,context);
                layer27.b();
            }
            f layer28 = new f(map, R.raw.path28,context);
            f layer29 = new f(map, R.raw.path29,context);
            layer28.b();
            layer29.b();

        } else if(stageName.equals(stages.get(28).getName())) {

            f layer28 = new f(map, R.raw.path28,context);
            f layer29 = new f(map, R.raw.path29,context);
            f layer30 = new f(map, R.raw.path30,context);
            layer28.b();
            layer29.b();
            layer30.b();
        } else if(stageName.equals(stages.get(29).getName())) {

            f layer29 = new f(map, R.raw.path29,context);
            f layer30 = new f(map, R.raw.path30,context);
            f layer31 = new f(map, R.raw.path31,context);
            layer29.b();
            layer30.b();
            layer31.b();
        } else if(stageName.equals(stages.get(30).getName())) {

            f layer30 = new f(map, R.raw.path30,context);
            f layer31 = new f(map, R.raw.path31,context);
            f layer32 = new f(map, R.raw.path32,context);
            layer30.b();
            layer31.b();
            layer32.b();

        } else if(stageName.equals(stages.get(31).getName())) {

            f layer31 = new f(map, R.raw.path31,context);
            f layer32 = new f(map, R.raw.path32,context);

            layer31.b();
            layer32.b();
        }else if(stageName.equals("all")) {

            // The switched files get their b() call as soon as each one is chosen, before any
            // fixed file is constructed. If a later constructor throws, these b() calls have
            // already been made.
            if (!useAltStart) {
                f layer01 = new f(map, R.raw.path01a,context);
                layer01.b();
            } else {
                f layer01 = new f(map, R.raw.path01b,context);
                layer01.b();

            }

            f layer02 = new f(map, R.raw.path02,context);
            f layer03 = new f(map, R.raw.path03,context);
            f layer04 = new f(map, R.raw.path04,context);
            f layer05 = new f(map, R.raw.path05,context);
            f layer06 = new f(map, R.raw.path06,context);
            f layer07 = new f(map, R.raw.path07,context);
            f layer08 = new f(map, R.raw.path08,context);
            f layer09 = new f(map, R.raw.path09,context);
            f layer10 = new f(map, R.raw.path10,context);
            f layer11 = new f(map, R.raw.path11,context);
            f layer12 = new f(map, R.raw.path12,context);
            f layer12a = new f(map, R.raw.path12a,context);
            f layer13 = new f(map, R.raw.path13,context);
            f layer14 = new f(map, R.raw.path14,context);
            f layer15 = new f(map, R.raw.path15,context);
            f layer16 = new f(map, R.raw.path16,context);
            f layer17 = new f(map, R.raw.path17,context);
            f layer18 = new f(map, R.raw.path18,context);
            f layer19 = new f(map, R.raw.path19,context);

            // Both arms assign this variable, so b() is called once after the choice and path21
            // always follows the same flag as path20.
            f layer21;

            if (useAltPath20) {
                f layer20a = new f(map, R.raw.path20a,context);
                layer21 = new f(map, R.raw.path21a,context);
                layer20a.b();

            } else {
                f layer20 = new f(map, R.raw.path20,context);
                layer21 = new f(map, R.raw.path21,context);
                layer20.b();
            }
            layer21.b();

            f layer22 = new f(map, R.raw.path22,context);
            f layer23 = new f(map, R.raw.path23,context);
            f layer24 = new f(map, R.raw.path24,context);
            f layer25 = new f(map, R.raw.path25,context);
            f layer26 = new f(map, R.raw.path26,context);

            f layer27;
            if (useAltPath27) {
                layer27 = new f(map, R.raw.path27a,context);
            } else {
                layer27 = new f(map, R.raw.path27,context);
            }
            layer27.b();

            f layer28 = new f(map, R.raw.path28,context);
            f layer29 = new f(map, R.raw.path29,context);
            f layer30 = new f(map, R.raw.path30,context);
            f layer31 = new f(map, R.raw.path31,context);
            f layer32 = new f(map, R.raw.path32,context);

            // Every fixed file is constructed before any of their b() calls. A constructor that
            // throws therefore stops before b() runs on any fixed file.
            layer02.b();
            layer03.b();
            layer04.b();
            layer05.b();
            layer06.b();
            layer07.b();
            layer08.b();
            layer09.b();
            layer10.b();
            layer11.b();
            layer12.b();
            layer12a.b();
            layer13.b();
            layer14.b();
            layer15.b();
            layer16.b();
            layer17.b();
            layer18.b();
            layer19.b();
            layer22.b();
            layer23.b();
            layer24.b();
            layer25.b();
            layer26.b();
            layer28.b();
            layer29.b();
            layer30.b();
            layer31.b();
            layer32.b();
        }

    }

    /**
     * This must be called before drawStage reaches a branch that reads the flag. Passing null
     * fails there just as never calling it would.
     */
    public void setUseAltStart(Boolean useAltStart) {
        this.useAltStart = useAltStart;
    }

    /**
     * Same precondition as setUseAltStart, for indices 25 to 27 and "all".
     */
    public void setUseAltPath27(Boolean useAltPath27) {
        this.useAltPath27 = useAltPath27;
    }

    /**
     * Same precondition as setUseAltStart, for indices 18 to 21 and "all".
     */
    public void setUseAltPath20(Boolean useAltPath20) {
        this.useAltPath20 = useAltPath20;
    }
}
