/*
 * Pins down lane choice, crash overlap and score text by swapping Main's random source and font,
 * then reading the result of one frame.
 */
package zallevex;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;

public class RulesTest extends Host {
    @Test
    public void secondCarWrapsToTheOtherEdgeLaneLeavingOneFree() {
        play();
        for (int[] draws : new int[][] {{0, 1, 0}, {2, 1, 1}}) {
            // nextInt answers the scripted draws in order; emptying the cars and zeroing
            // carCounter makes the next frame spawn a two-car wave.
            main.rnd = new Random() {
                int next;

                @Override
                public int nextInt(int bound) {
                    return draws[next++];
                }
            };
            main.cars.clear();
            main.carCounter = 0;
            frames(1);
            assertEquals(2, main.cars.size());
            assertEquals(draws[0], main.cars.get(0).row);
            // With a first draw of 0 the lanes are 0 and 2, and with 2 they are 2 and 0, so lane 1
            // stays open.
            assertEquals(2 - draws[0], main.cars.get(1).row);
        }
    }

    @Test
    public void crashNeedsRealOverlapInTheSameLane() {
        play();
        int row = main.mainCar.row;
        main.cars.add(new Car(row, -144));
        // After play() the car is in lane 2, so row - 1 is lane 1, and that car doesn't crash.
        main.cars.add(new Car(row - 1, 50));
        frames(1);
        assertEquals(0, main.GAMESTATE);
        // One pixel decides: -144 passed, while -143 crashes within a frame.
        main.cars.add(new Car(row, -143));
        frames(1);
        assertEquals(1, main.GAMESTATE);
    }

    @Test
    public void scoresShowWithFourDigits() {
        List<String> shown = new ArrayList<>();
        main.font = new BitmapFont() {
            @Override
            public GlyphLayout draw(Batch batch, CharSequence text, float x, float y) {
                shown.add(text.toString());
                return null;
            }
        };
        until(-1);
        String[] expected = {"0007", "0042", "0123", "4567"};
        int[] values = {7, 42, 123, 4567, 10000};
        for (int i = 0; i < values.length; i++) {
            main.bestScore = values[i];
            shown.clear();
            frames(1);
            // The best score is drawn padded to four digits; 10000 draws no text.
            assertEquals(i < expected.length ? List.of(expected[i]) : List.of(), shown);
        }
    }
}
