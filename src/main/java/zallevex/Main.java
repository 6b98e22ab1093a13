/*
 * Runs a lane-dodging game on libGDX for Android. create() sizes everything from the screen width
 * and loads sounds, the font and the stored best score; render() then draws each frame and
 * advances the state held in GAMESTATE. The states run -2 (intro), -1 (start screen), 0 (play,
 * advanced by logic()), 1 (crash animation) and 2 (game over), and a touch on playrec starts a new
 * game. Cars, road scroll and score are shared fields reset for each game.
 */
package zallevex;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.madrooster.zallevex.android.AndroidLauncher;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

public class Main extends ApplicationAdapter {
	SpriteBatch batch;
	/**
	 * animCount and anim drive the blinking in states -2 and 1, and blink and blinkBool the
	 * new-best flash in state 2. carCounter counts pixels scrolled since the last wave spawned.
	 */
	int W, H, roadStart, blockWH, carCounter, score, bestScore, speed, blocks, offset, animCount, GAMESTATE, blink;
	Car mainCar, crashed;
	BitmapFont font;
	float scoreY, lrHeight, panelHeight;
	MusicPlus drive;
	Sound ex1, ex2, sel;
	/**
	 * remove collects cars that have left the screen, so cars is changed only after the loop in
	 * logic() has finished iterating it.
	 */
	LinkedList<Car> cars, remove;
	Random rnd;
	AndroidLauncher launcher;
	Rectangle bottomLeft, playrec, bottomRight;
	Boolean anim, blinkBool;
	public static final String PREFS = "F1SCORE";

	public Main(AndroidLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void create() {
		blocks = 0;
		ex1 = Gdx.audio.newSound(Gdx.files.internal("Explosion7.wav"));
		ex2 = Gdx.audio.newSound(Gdx.files.internal("ex1.wav"));
		drive = new MusicPlus(Gdx.audio.newMusic(Gdx.files.internal("run.ogg")));
		sel = Gdx.audio.newSound(Gdx.files.internal("sel.wav"));
		raiseSpeed = true;
		GAMESTATE = -2;
		score = 0;
		batch = new SpriteBatch();
		H = Gdx.graphics.getHeight();
		W = Gdx.graphics.getWidth();
		blockWH = W / 17;
		mainCar = new Car(1, 0);
		roadStart = blockWH * 2;
		cars = new LinkedList<>();
		carCounter = 0;
		rnd = new Random();
		// Play starts at a quarter block per frame, e.g. 10 px when blockWH is 40, and logic()
		// raises it from there.
		speed = (blockWH * 2) / 8;
		remove = new LinkedList<>();
		playrec = new Rectangle(W / 2 - blockWH * 5 / 2, H / 2 - blockWH * 5 / 2, blockWH * 5, blockWH * 5);
		playrec.setCenter(W / 2,H / 4);
		// The road is 11 blocks wide and offset centres it; e.g. W = 680 gives blockWH = 40 and
		// offset = (680 - 440) / 2 = 120, leaving 120 px on each side for panels and arrows.
		offset = (W - blockWH * 11) / 2;
		// The side panels span the whole margin, and their height keeps the region's aspect ratio
		// as if it were scaled to 90% of that width.
		bottomLeft = new Rectangle(0, playrec.y, offset, TextureHandler.getGo().getRegionHeight() / ((float)TextureHandler.getGo().getRegionWidth() / (offset - offset / 10)));
		bottomRight = new Rectangle(W - offset, playrec.y, offset, TextureHandler.getGo().getRegionHeight() / ((float)TextureHandler.getGo().getRegionWidth() / (offset - offset / 10)));
		bestScore = read();
		blink = 0;
		blinkBool = false;
		panelHeight = TextureHandler.getBs().getRegionHeight() / ((float)TextureHandler.getBs().getRegionWidth() / (offset - offset / 10));
		lrHeight = TextureHandler.getL().getRegionHeight() / ((float)TextureHandler.getL().getRegionWidth() / (blockWH * 2));
		font = new BitmapFont(Gdx.files.internal("a.fnt"), Gdx.files.internal("a.png"), false);
		scoreY = H - blockWH - panelHeight - blockWH;
		// Scales the font so that one "A" is half a block wide.
		font.getData().setScale((blockWH / 2) /  new GlyphLayout(font, "A").width);
		animCount = 0;
		anim = false;
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(1, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		batch.draw(TextureHandler.getBg(), 0, 0, W, H);
		if(GAMESTATE == -2) {
			launcher.showAds(false);
			batch.draw(TextureHandler.getLogo(), W / 2 - blockWH * 5, H - H / 4 - blockWH, blockWH * 10, (int)(blockWH * 1.5));
			// the car moves up until its top reaches H - H / 4 - blockWH
			if(mainCar.y + blockWH * 4 >= H - H / 4 - blockWH) {
				// Once the car has risen, animCount counts frames and anim flips every 10, so 50
				// frames give five flips before the start screen.
				animCount++;
				if(animCount % 10 == 0) {
					anim = !anim;
				}
				if(animCount == 50) {
					GAMESTATE = -1;
					launcher.showAds(true);
				}
				if(anim) {
					batch.draw(TextureHandler.getBlock(), offset + blockWH + mainCar.row * 3 * blockWH + blockWH, mainCar.y + blockWH * 3, blockWH, blockWH);
					batch.draw(TextureHandler.getBlock(), offset + blockWH + mainCar.row * 3 * blockWH + blockWH, mainCar.y, blockWH, blockWH);
					batch.draw(TextureHandler.getBlock(), offset + blockWH + mainCar.row * 3 * blockWH, mainCar.y + blockWH, blockWH, blockWH);
					batch.draw(TextureHandler.getBlock(), offset + blockWH + mainCar.row * 3 * blockWH, mainCar.y + blockWH * 2, blockWH, blockWH);
					batch.draw(TextureHandler.getBlock(), offset + blockWH + mainCar.row * 3 * blockWH + blockWH * 2, mainCar.y + blockWH, blockWH, blockWH);
					batch.draw(TextureHandler.getBlock(), offset + blockWH + mainCar.row * 3 * blockWH + blockWH * 2, mainCar.y + blockWH * 2, blockWH, blockWH);
				} else {
					batch.draw(TextureHandler.getBlock(), offset + blockWH + mainCar.row * 3 * blockWH, mainCar.y, blockWH, blockWH);
					batch.draw(TextureHandler.getBlock(), offset + blockWH + mainCar.row * 3 * blockWH + blockWH * 2, mainCar.y, blockWH, blockWH);
					batch.draw(TextureHandler.getBlock(), offset + blockWH + mainCar.row * 3 * blockWH + blockWH, mainCar.y + blockWH, blockWH, blockWH);
					batch.draw(TextureHandler.getBlock(), offset + blockWH + mainCar.row * 3 * blockWH + blockWH, mainCar.y + blockWH * 2, blockWH, blockWH);
					batch.draw(TextureHandler.getBlock(), offset + blockWH + mainCar.row * 3 * blockWH, mainCar.y + blockWH * 3, blockWH, blockWH);
					batch.draw(TextureHandler.getBlock(), offset + blockWH + mainCar.row * 3 * blockWH + blockWH * 2, mainCar.y + blockWH * 3, blockWH, blockWH);
				}
			} else {
				// Rises half a block per frame by integer division, e.g. 20 px for blockWH 40.
				mainCar.y += blockWH * 2 / 4;
				mainCar.draw(TextureHandler.getBlock(), batch, blockWH, offset);
			}
		}
		if(GAMESTATE == -1) {
			launcher.showAds(true);
			batch.draw(TextureHandler.getBg(), 0, 0, W, H);
			showScore(false,true);
			batch.draw(TextureHandler.getPlay(), playrec.x, playrec.y, playrec.width, playrec.height);
			batch.draw(TextureHandler.getStart(),W / 2 - blockWH * 4, H - (blockWH * 4), blockWH * 8, blockWH * 3);
			drawPav(false);
			if (Gdx.input.justTouched()) {
				int x = Gdx.input.getX();
				int y = Gdx.input.getY();
				// Touch y is measured from the top while drawing measures from the bottom, so H -
				// y puts it in playrec's frame.
				if(playrec.contains(x,H - y)) {
					sel.play();
					GAMESTATE = 0;
					mainCar = new Car(1, 0);
					roadStart = blockWH * 2;
					carCounter = 0;
					speed = (blockWH * 2) / 8;
					// removeAll with the list itself empties it.
					cars.removeAll(cars);
					score = 0;
					playMusic();
				}
			}
		}
		if (GAMESTATE == 0 || GAMESTATE == 1) {
			launcher.showAds(false);
			showScore(true, true);
			if (GAMESTATE == 0) {
				mainCar.draw(TextureHandler.getBlock(), batch, blockWH, offset);
				batch.draw(TextureHandler.getL(), blockWH / 2, blockWH, blockWH * 2, lrHeight);
				batch.draw(TextureHandler.getR(), offset + blockWH * 11 + blockWH / 2, blockWH, blockWH * 2, lrHeight);
				drawPav(true);
				logic();
			} else {
                // In state 1 logic() no longer runs, so the other cars stay frozen while the
                // crashed one is kept out of the list and the main car blinks.
                drawPav(true);
                cars.remove(crashed);
                animCount++;
                if (animCount % 10 == 0) {
                    anim = !anim;
                }
                // ex1 played at the moment of the crash; the second explosion comes 25 frames in,
                // halfway through the animation.
                if (animCount == 25) {
                    ex2.play(0.3f);
                }
                if (animCount == 50) {
                    GAMESTATE = 2;
                    if (score > bestScore) {
                        write(score);
                    }
                }
                //anim
                if (anim) {
                    batch.draw(TextureHandler.getBlock(), offset + blockWH + mainCar.row * 3 * blockWH + blockWH, mainCar.y + blockWH * 3, blockWH, blockWH);
                    batch.draw(TextureHandler.getBlock(), offset + blockWH + mainCar.row * 3 * blockWH + blockWH, mainCar.y, blockWH, blockWH);
                    batch.draw(TextureHandler.getBlock(), offset + blockWH + mainCar.row * 3 * blockWH, mainCar.y + blockWH, blockWH, blockWH);
                    batch.draw(TextureHandler.getBlock(), offset + blockWH + mainCar.row * 3 * blockWH, mainCar.y + blockWH * 2, blockWH, blockWH);
                    batch.draw(TextureHandler.getBlock(), offset + blockWH + mainCar.row * 3 * blockWH + blockWH * 2, mainCar.y + blockWH, blockWH, blockWH);
                    batch.draw(TextureHandler.getBlock(), offset + blockWH + mainCar.row * 3 * blockWH + blockWH * 2, mainCar.y + blockWH * 2, blockWH, blockWH);
                } else {
                    batch.draw(TextureHandler.getBlock(), offset + blockWH + mainCar.row * 3 * blockWH, mainCar.y, blockWH, blockWH);
                    batch.draw(TextureHandler.getBlock(), offset + blockWH + mainCar.row * 3 * blockWH + blockWH * 2, mainCar.y, blockWH, blockWH);
                    batch.draw(TextureHandler.getBlock(), offset + blockWH + mainCar.row * 3 * blockWH + blockWH, mainCar.y + blockWH, blockWH, blockWH);
                    batch.draw(TextureHandler.getBlock(), offset + blockWH + mainCar.row * 3 * blockWH + blockWH, mainCar.y + blockWH * 2, blockWH, blockWH);
                    batch.draw(TextureHandler.getBlock(), offset + blockWH + mainCar.row * 3 * blockWH, mainCar.y + blockWH * 3, blockWH, blockWH);
                    batch.draw(TextureHandler.getBlock(), offset + blockWH + mainCar.row * 3 * blockWH + blockWH * 2, mainCar.y + blockWH * 3, blockWH, blockWH);
                }
			}
			Iterator<Car> iter = cars.iterator();
			Car tmp;
			while (iter.hasNext()) {
				tmp = iter.next();
				tmp.draw(TextureHandler.getBlock(), batch, blockWH, offset);
			}
		}
		if (GAMESTATE == 2) {
			launcher.showAds(true);
			batch.draw(TextureHandler.getBg(), 0, 0, W, H);
			batch.draw(TextureHandler.getPlay(), playrec.x, playrec.y, playrec.width, playrec.height);
			batch.draw(TextureHandler.getGo(), bottomLeft.x, bottomLeft.y, bottomLeft.width, bottomLeft.height);
			// While the run beats bestScore, the new-best panel is hidden for 30 frames and then
			// shown for 30, starting hidden.
			if(score > bestScore) {
				blink++;
				if(blinkBool) {
					batch.draw(TextureHandler.getNs(), bottomRight.x, bottomRight.y, bottomRight.width, bottomRight.height);
				}
				if (blink == 30) {
					blink = 0;
					blinkBool = !blinkBool;
				}
			}
			drawPav(false);
			if (Gdx.input.justTouched()) {
				int x = Gdx.input.getX();
				int y = Gdx.input.getY();
				if(playrec.contains(x,H - y)) {
					sel.play();
					GAMESTATE = 0;
					playMusic();
					mainCar = new Car(1, 0);
					roadStart = blockWH * 2;
					carCounter = 0;
					speed = (blockWH * 2) / 8;
					cars.removeAll(cars);
					// The beaten best was stored as game over opened; bestScore takes it only now, as
					// until then it drives the blink above.
					if(score > bestScore) {
						bestScore = score;
					}
					score = 0;
				}
			}
			showScore(true, true);
		}
		batch.end();
	}
	/**
	 * raiseSpeed flips on every scoring frame and speed rises only when it turns true, so speed
	 * steps up on every second score. It starts true, so the first score only flips it to false.
	 */
	Boolean raiseSpeed;

	public void logic() {
		// A wave spawns when the counter is back at 0: one car in a random lane at y = H, just
		// above the screen, and with even odds a second car in a neighbouring lane. That lane
		// wraps past the edges, e.g. lane 0 stepping down gives -1 and becomes 2. The two cars
		// never share a lane, so one lane stays open.
		if(carCounter == 0) {
			int row = rnd.nextInt(3), carCount = rnd.nextInt(2);
			cars.addLast(new Car(row, H));
			if(carCount == 1) {
				int newRow = rnd.nextInt(2);
				if(newRow == 0) {
					row--;
				} else {
					row++;
				}
				if(row == -1) {
					row = 2;
				}
				if(row == 3) {
					row = 0;
				}
				cars.addLast(new Car(row, H));
			}
		}
		carCounter += speed;
		// The counter resets, and the next wave follows, once it has passed both speed * 25 + 4
		// blocks and 8 blocks. E.g. blockWH 40 and speed 10 make the first bound, 410, the larger
		// one, so waves come every 41 frames, 410 px apart.
		if(carCounter >= speed * 25 + blockWH * 4) {
			if (carCounter >= blockWH * 8) {
				carCounter = 0;
			}
		}
		// Border stripes repeat every 4 blocks, so shifting roadStart by 4 blocks once it falls to
		// -2 blocks keeps the scroll seamless.
		if(roadStart <= 0 - blockWH * 2) {
			roadStart += blockWH * 4;
		}
		roadStart -= speed;
		// A new touch on the left half of the screen moves one lane left, and on the right half
		// one lane right; Car clamps both at the edges.
		if (Gdx.input.justTouched()) {
			if(Gdx.input.getX() < W / 2) {
				mainCar.moveLeft();
			} else {
				mainCar.moveRight();
			}
		}
		Iterator<Car> iter = cars.iterator();
		Car tmp;
		while (iter.hasNext()) {
			tmp = iter.next();
			tmp.y -= speed;
			if(tmp.row == mainCar.row) {
				// In play the main car sits at y = 0 and fills 0 to 4 blocks. A hit needs an
				// overlap of more than two thirds of a block at the car's top or one third at its
				// bottom; e.g. with blockWH 30, tmp.y must lie in (-110, 100).
				if (tmp.y < blockWH * 3 + blockWH / 3 && tmp.y + blockWH * 4 > blockWH / 3) {
					drive.stopMusic();
					ex1.play(0.3f);
					GAMESTATE = 1;
					anim = false;
					crashed = tmp;
					animCount = 0;
					// The crashed car skips the off-screen check, and render drops it from the
					// list.
					continue;
				}
			}
			// The car is off-screen once its top has passed below y = 0.
			if (tmp.y <= 0 - blockWH * 4) {
				remove.add(tmp);
			}
		}
		// removeAll reports whether anything left, so the score rises once per frame that has
		// departures. Both cars of a wave leave on the same frame and count as one point. Speed
		// grows only while below 7/8 of a block per frame, e.g. 35 for blockWH 40.
		if (cars.removeAll(remove)) {
			score++;
			if(speed < blockWH * 7/8) {
				raiseSpeed = !raiseSpeed;
				if(raiseSpeed)
					speed++;
			}
		}
		remove.removeAll(remove);
	}

	/**
	 * Draws both road borders, at offset and at offset + 10 blocks, as a repeating pattern of two
	 * blocks on and two off. k cycles 0, 1 (draw) and -1, -2 (skip). When moving, the pattern
	 * starts at the scrolling roadStart; otherwise it starts at y = 0.
	 */
	public void drawPav(boolean moving) {
		if(moving) {
			for (int i = 0, k = 0; roadStart + i < H + blockWH * 2; i += blockWH) {
				if (k == 0 || k == 1) {
					k++;
					batch.draw(TextureHandler.getBlock(), offset, roadStart + i, blockWH, blockWH);
					batch.draw(TextureHandler.getBlock(), offset + blockWH * 10, roadStart + i, blockWH, blockWH);
					if (k == 2) {
						k = -1;
					}
				} else {
					k--;
					if (k == -3) {
						k = 0;
					}
				}
			}
		} else {
			for (int i = 0, k = 0; i < H + blockWH * 2; i += blockWH) {
				if (k == 0 || k == 1) {
					k++;
					batch.draw(TextureHandler.getBlock(), offset, i, blockWH, blockWH);
					batch.draw(TextureHandler.getBlock(), offset + blockWH * 10, i, blockWH, blockWH);
					if (k == 2) {
						k = -1;
					}
				} else {
					k--;
					if (k == -3) {
						k = 0;
					}
				}
			}
		}
	}

	/**
	 * Stores the score under "score" in the private preferences file named PREFS; commit writes it
	 * synchronously.
	 */
	private void write(int score) {
		SharedPreferences scorePrefs = launcher.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = scorePrefs.edit();
		edit.putInt("score", score);
		edit.commit();

	}

	private int read() {
		SharedPreferences scorePrefs = launcher.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		return scorePrefs.getInt("score", 0);
	}

	/**
	 * Calls run() directly, so the music starts on the render thread and no new thread is started.
	 */
	private void playMusic(){
		drive.run();
	}

	/**
	 * Draws the best-score panel on the left margin and the score panel on the right, each number
	 * padded to four digits, e.g. 7 as 0007. A value of 10000 or more matches no branch and is not
	 * drawn.
	 */
	private void showScore(boolean bscore, boolean bbestScore) {
		if(bbestScore) {
			batch.draw(TextureHandler.getBs(), 0, H - blockWH - panelHeight, offset, panelHeight);
			if (bestScore < 10) {
				font.draw(batch, "000" + Integer.toString(bestScore), blockWH / 2, scoreY);
			} else if (bestScore < 100) {
				font.draw(batch, "00" + Integer.toString(bestScore), blockWH / 2, scoreY);
			} else if (bestScore < 1000) {
				font.draw(batch, "0" + Integer.toString(bestScore), blockWH / 2, scoreY);
			} else if (bestScore < 10000) {
				font.draw(batch, Integer.toString(bestScore), blockWH / 2, scoreY);
			}
		}
		if(bscore) {
			batch.draw(TextureHandler.getScore(), W - offset, H - blockWH - panelHeight, offset, panelHeight);
			if (score < 10) {
				font.draw(batch, "000" + Integer.toString(score), (float)(W - blockWH * 2.5), scoreY);
			} else if (score < 100) {
				font.draw(batch, "00" + Integer.toString(score), (float)(W - blockWH * 2.5), scoreY);
			} else if (score < 1000) {
				font.draw(batch, "0" + Integer.toString(score), (float)(W - blockWH * 2.5), scoreY);
			} else if (score < 10000) {
				font.draw(batch, Integer.toString(score), (float)(W - blockWH * 2.5), scoreY);
			}
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		TextureHandler.dispose();
		batch.dispose();
		font.dispose();
		ex1.dispose();
		ex2.dispose();
		sel.dispose();
		drive.music.dispose();
	}
}
