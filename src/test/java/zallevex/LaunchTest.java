/*
 * Checks the intro (state -2, no banner), where the car climbs 21 pixels a frame, then the menu
 * (-1) with animCount at 50 and the banner shown.
 */
package zallevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LaunchTest extends Host {
    @Test
    public void introClimbsAndBlinksIntoTheMenu() {
        frames(1);
        assertEquals(-2, main.GAMESTATE);
        assertFalse(adShown());
        int y = main.mainCar.y;
        frames(1);
        assertEquals(y + 21, main.mainCar.y);
        until(-1);
        assertEquals(50, main.animCount);
        assertTrue(adShown());
    }
}
