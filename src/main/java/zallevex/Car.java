/*
 * Holds one car's lane (row 0 to 2) and the pixel y of its bottom edge; Main shifts it between
 * lanes, scrolls it down and draws it from shared blocks.
 */
package zallevex;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Car {
    public int row, y;

    public Car(int row, int y) {
        this.row = row;
        this.y = y;
    }

    public void moveLeft() {
        if(row != 0) {
            row--;
        }
    }

    public void moveRight() {
        if(row != 2) {
            row++;
        }
    }

    public void moveDown(int motion) {
        y -= motion;
    }

    /**
     * Draws a 3-wide, 4-tall shape from eight blocks: full rows at y and y + 2 blocks, and the
     * middle column alone at y + 1 and y + 3 blocks. The lane's left edge is offset + blockWH +
     * row * 3 * blockWH, e.g. 5 + 10 + 60 = 75 for row 2, blockWH 10 and offset 5.
     */
    public void draw(TextureRegion block, Batch batch, int blockWH, int offset) {
        batch.draw(block, offset + blockWH + row * 3 * blockWH, y, blockWH,blockWH);
        batch.draw(block, blockWH * 2 + offset + row * 3 * blockWH, y, blockWH,blockWH);
        batch.draw(block, blockWH * 3 + offset + row * 3 * blockWH, y, blockWH,blockWH);
        batch.draw(block, blockWH * 2 + offset + row * 3 * blockWH, y + blockWH, blockWH,blockWH);
        batch.draw(block, offset + blockWH + row * 3 * blockWH, y + blockWH * 2, blockWH,blockWH);
        batch.draw(block, blockWH * 2 + offset + row * 3 * blockWH, y + blockWH * 2, blockWH,blockWH);
        batch.draw(block, blockWH * 3 + offset + row * 3 * blockWH, y + blockWH * 2, blockWH,blockWH);
        batch.draw(block, blockWH * 2 + offset + row * 3 * blockWH, y + blockWH * 3, blockWH,blockWH);
    }
}
