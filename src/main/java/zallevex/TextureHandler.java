/*
 * Cuts every sprite as a pixel rectangle from one atlas texture, loaded when the class is first
 * used, which in Main happens inside create(). The getters return the same shared regions on every
 * call. dispose() frees the atlas, after which no region can be drawn, so Main calls it only in
 * its own dispose().
 */
package zallevex;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureHandler  {
    /**
     * Creating a Texture needs a live GL context, so the class must not be touched before create()
     * runs.
     */
    private static Texture alls = new Texture("alls.png");
    private static TextureRegion logo = new TextureRegion(alls, 0, 0, 504, 71);
    private static TextureRegion start = new TextureRegion(alls, 504, 0, 212, 71);
    /**
     * block is the 24-pixel square from which the cars and road borders are built.
     */
    private static TextureRegion block = new TextureRegion(alls, 716, 0, 24, 24);
    private static TextureRegion l = new TextureRegion(alls, 0, 71, 126, 216);
    private static TextureRegion r = new TextureRegion(alls, 126, 71, 126, 216);
    private static TextureRegion go = new TextureRegion(alls, 252, 71, 268, 216);
    private static TextureRegion bs = new TextureRegion(alls, 520, 71, 322, 216);
    private static TextureRegion score = new TextureRegion(alls, 438, 287, 233, 139);
    private static TextureRegion ns = new TextureRegion(alls, 255, 287, 183, 138);
    private static TextureRegion bg = new TextureRegion(alls, 0, 360, 84, 117);
    private static TextureRegion play = new TextureRegion(alls, 85, 360, 134, 134);


    public static TextureRegion getLogo() {
        return logo;
    }
    public static TextureRegion getPlay() {
        return play;
    }
    public static TextureRegion getStart() {
        return start;
    }
    public static TextureRegion getBlock() {
        return block;
    }
    public static TextureRegion getL() {
        return l;
    }
    public static TextureRegion getR() {
        return r;
    }
    public static TextureRegion getGo() {
        return go;
    }
    public static TextureRegion getBs() {
        return bs;
    }
    public static TextureRegion getScore() {
        return score;
    }
    public static TextureRegion getNs() {
        return ns;
    }
    public static TextureRegion getBg() {
        return bg;
    }

    public static void dispose() {
        alls.dispose();
    }
}
