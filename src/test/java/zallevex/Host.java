package zallevex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.utils.IntArray;
import com.madrooster.zallevex.android.AndroidLauncher;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Android's part in the tests: Robolectric starts the launcher, frames come as Android's GL thread
 * draws them, taps as touch events on the libGDX view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp")
public abstract class Host {
    static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> "OpenGL ES 2.0");

    ActivityController<AndroidLauncher> controller;
    AndroidGraphics graphics;
    Main main;

    @Before
    public void launch() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        graphics = (AndroidGraphics) controller.get().getGraphics();
        main = (Main) controller.get().getApplicationListener();
        graphics.onSurfaceCreated(GL, null);
        graphics.onSurfaceChanged(GL, 720, 1280);
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) {
            graphics.onDrawFrame(GL);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    void until(int state) {
        for (int i = 0; main.GAMESTATE != state; i++) {
            assertTrue("no GAMESTATE " + state, i < 500);
            frames(1);
        }
    }

    /** A finger on the screen at x, y from the top left, read in the next frame. */
    void tap(float x, float y) {
        View view = graphics.getView();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        frames(1);
    }

    /** Menu into play; the play button is centred at a quarter of the height from the bottom. */
    void play() {
        until(-1);
        tap(360, 960);
    }

    boolean adShown() {
        return ((ViewGroup) graphics.getView().getParent()).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    static int plays(Sound sound) {
        return ((IntArray) ReflectionHelpers.getField(sound, "streamIds")).size;
    }

    static MediaPlayer player(Main main) {
        return ReflectionHelpers.getField(main.drive.music, "player");
    }
}
