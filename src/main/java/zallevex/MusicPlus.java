/*
 * Wraps a Music: run() loops it and plays it, and stopMusic() stops it, interrupts this thread and
 * waits up to 1 ms for it.
 */
package zallevex;

import com.badlogic.gdx.audio.Music;

public class MusicPlus extends Thread{
    Music music;
    public MusicPlus(Music music) {
        this.music = music;
    }

    @Override
    public void run() {
        super.run();
        music.setLooping(true);
        music.play();
    }
    
    public void stopMusic() {
        music.stop();
        this.interrupt();
        try {
            this.join(1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
