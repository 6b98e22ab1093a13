/*
 * Plays whole games through Host's frames and taps on a 720 by 1280 screen, checking starting,
 * steering, scoring, crashing, game over, the stored best, the banner and closing.
 */
package zallevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

public class GameTest extends Host {
    @Test
    public void playButtonStartsAGame() {
        until(-1);
        // At the play button's height but at x 100, the tap starts nothing.
        tap(100, 960);
        assertEquals(-1, main.GAMESTATE);
        assertEquals(0, plays(main.sel));
        // y 960 is a quarter of 1280 above the bottom, where Host puts the play button.
        tap(360, 960);
        assertEquals(0, main.GAMESTATE);
        assertEquals(1, plays(main.sel));
        assertTrue(main.drive.music.isPlaying());
        assertTrue(main.drive.music.isLooping());
        assertEquals(0, main.score);
        // The starting tap also steers, from the middle lane: x 360 is on the right half.
        assertEquals(2, main.mainCar.row);
    }

    @Test
    public void tapsSteerALaneEachWayUpToTheEdges() {
        play();
        // play() already steered to lane 2, the right edge, so this tap changes nothing.
        tap(600, 640);
        assertEquals(2, main.mainCar.row);
        tap(100, 640);
        assertEquals(1, main.mainCar.row);
        tap(100, 640);
        tap(100, 640);
        assertEquals(0, main.mainCar.row);
        tap(600, 640);
        assertEquals(1, main.mainCar.row);
    }

    @Test
    public void wavesScrollAndCarsLeavingTheBottomScore() {
        play();
        int wave = main.cars.size();
        assertTrue(wave == 1 || wave == 2);
        frames(1);
        for (Car car : main.cars) {
            assertEquals(1280 - 20, car.y);
        }
        assertEquals(84 - 20, main.roadStart);
        // Past two blocks below the bottom the kerbs move up four blocks, the length of their pattern.
        frames(16);
        // 64 − 160 + 168 = 72: sixteen frames of 10 down, then four 42-pixel blocks back up.
        assertEquals(64 - 16 * 10 + 4 * 42, main.roadStart);
        // Two cars leaving in one frame score a single point, and both are removed.
        main.cars.add(new Car(0, -158));
        main.cars.add(new Car(1, -158));
        frames(1);
        assertEquals(1, main.score);
        assertEquals(10, main.speed);
        assertEquals(wave, main.cars.size());
        main.cars.add(new Car(0, -158));
        frames(1);
        assertEquals(2, main.score);
        // Each point has added one to speed.
        assertEquals(11, main.speed);
    }

    @Test
    public void overlapInTheLaneCrashesAndGameOverFollows() {
        play();
        // At y 150 the crash (state 1) comes on the second frame, stopping the music and playing
        // ex1 once.
        main.cars.add(new Car(main.mainCar.row, 150));
        frames(1);
        assertEquals(0, main.GAMESTATE);
        frames(1);
        assertEquals(1, main.GAMESTATE);
        assertFalse(main.drive.music.isPlaying());
        assertEquals(1, plays(main.ex1));
        // The crash lasts 49 more frames and plays ex2 once; the next frame opens game over.
        frames(49);
        assertEquals(1, main.GAMESTATE);
        assertEquals(1, plays(main.ex2));
        frames(1);
        assertEquals(2, main.GAMESTATE);
    }

    @Test
    public void playAfterGameOverStoresTheBeatenBest() {
        play();
        // The first car scores 1; the one at y 140 crashes in the first frame.
        main.cars.add(new Car(0, -158));
        main.cars.add(new Car(main.mainCar.row, 140));
        until(2);
        assertFalse(main.blinkBool);
        // blinkBool turns true within 30 frames of game over.
        frames(30);
        assertTrue(main.blinkBool);
        SharedPreferences prefs = controller.get().getSharedPreferences(Main.PREFS, 0);
        // Stored as game over opens, so closing the app there keeps it.
        assertEquals(1, prefs.getInt("score", 0));
        // Restarting clears the score but keeps 1 as best.
        tap(360, 960);
        assertEquals(0, main.GAMESTATE);
        assertEquals(0, main.score);
        assertEquals(1, main.bestScore);
    }

    @Test
    public void bestScoreIsReadAtLaunch() {
        assertEquals(0, main.bestScore);
        // A fresh activity reads the committed 7 from Main.PREFS.
        controller.get().getSharedPreferences(Main.PREFS, 0).edit().putInt("score", 7).commit();
        launch();
        assertEquals(7, main.bestScore);
    }

    @Test
    public void bannerHidesInPlayAndCrashAndShowsAtGameOver() {
        play();
        assertFalse(adShown());
        main.cars.add(new Car(main.mainCar.row, 140));
        frames(1);
        assertEquals(1, main.GAMESTATE);
        assertFalse(adShown());
        until(2);
        assertTrue(adShown());
    }

    @Test
    public void closingDisposesTheGame() throws InterruptedException {
        until(-1);
        // Android's GL thread goes on drawing while the activity closes; the last frame disposes.
        AtomicBoolean open = new AtomicBoolean(true);
        // Frames go on drawing here while the activity closes on the test thread; open is cleared
        // only after destroy.
        Thread glThread = new Thread(() -> {
            while (open.get()) {
                graphics.onDrawFrame(GL);
            }
        });
        glThread.start();
        controller.get().finish();
        controller.pause().stop().destroy();
        open.set(false);
        glThread.join();
        // Zero texture handles and a null player show that the textures and the music were
        // released.
        assertEquals(0, TextureHandler.getBg().getTexture().getTextureObjectHandle());
        assertEquals(0, main.font.getRegion().getTexture().getTextureObjectHandle());
        assertNull(player(main));
    }
}
