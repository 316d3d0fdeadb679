/*
 * Renders a code string into a 120×48 white bitmap. Each character gets its own random dark colour
 * and height, and four random lines are then drawn over the text.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws a verification code as a picture: the characters in random colours and heights over a
 * few noise lines.
 */
public class CaptchaGenerator {

	private static final int WIDTH = 120;
	private static final int HEIGHT = 48;
	private static final int TEXT_SIZE = 32;
	private static final int LINE_COUNT = 4;

	private static CaptchaGenerator instance;

	private final Random random = new Random();

	/**
	 * Created on the first call; every later call returns the same object and shares its Random.
	 */
	public static CaptchaGenerator getInstance() {
		if (instance == null) {
			instance = new CaptchaGenerator();
		}
		return instance;
	}

	/**
	 * Returns null for an empty code.
	 */
	public Bitmap render(String code) {
		if (code == null || code.length() == 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(TEXT_SIZE);
		paint.setFakeBoldText(true);
		// Slot width is WIDTH/(length+1): a 4-character code gives 120/5 = 24, so the characters
		// start at x = 12, 36, 60 and 84.
		int step = WIDTH / (code.length() + 1);
		for (int i = 0; i < code.length(); i++) {
			paint.setColor(randomColor());
			// The baseline falls between 28 and 44: 32, plus nextInt(17) giving 0 to 16, minus 4.
			int top = TEXT_SIZE + random.nextInt(HEIGHT - TEXT_SIZE + 1) - 4;
			canvas.drawText(String.valueOf(code.charAt(i)), step / 2 + i * step, top, paint);
		}
		paint.setStrokeWidth(2);
		for (int i = 0; i < LINE_COUNT; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
					random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	private int randomColor() {
		// Each channel stays below 160, so every colour shows dark against the white ground.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
