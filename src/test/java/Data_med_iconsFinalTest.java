import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;

import org.junit.BeforeClass;
import org.junit.Test;

import processing.core.PApplet;
import processing.data.Table;
import processing.data.TableRow;

// Starts the sketch in its window and reads the screen with java.awt.Robot (run under Xvfb, see README.md).
public class Data_med_iconsFinalTest {

	static final float UNIT = 28;
	static final Color BACKGROUND = new Color(60, 60, 60);
	static Data_med_iconsFinal sketch;
	static Robot robot;

	@BeforeClass
	public static void start() throws Exception {
		sketch = new Data_med_iconsFinal();
		PApplet.runSketch(new String[] { "Data_med_iconsFinal" }, sketch);
		robot = new Robot();
		for (int wait = 0; wait < 100 && sketch.frameCount < 5; wait++) {
			Thread.sleep(100);
		}
	}

	// Sketch coordinates of the centre of place n (0 first) in the grid of 11 a row.
	static float placeX(int n) {
		return 7 * UNIT + 3.5f * UNIT * (n % 11);
	}

	static float placeY(int n) {
		return 9 * UNIT + 3.5f * UNIT * (n / 11);
	}

	static void moveTo(float x, float y) throws InterruptedException {
		Point window = sketch.getLocationOnScreen();
		robot.mouseMove(window.x + Math.round(x), window.y + Math.round(y));
		Thread.sleep(500);
	}

	static Color colourAt(float x, float y) {
		Point window = sketch.getLocationOnScreen();
		return robot.getPixelColor(window.x + Math.round(x), window.y + Math.round(y));
	}

	@Test
	public void drawsARingForEveryRowWhereTheCodePlacesIt() throws Exception {
		moveTo(10, 10);
		Table rows = sketch.loadTable("data.csv", "header");
		for (TableRow row : rows.rows()) {
			assertNotNull(row.getString("symbol #"), sketch.icons.get(row.getString("symbol #")));
		}
		int count = rows.getRowCount();
		for (int n = 0; n < count; n++) {
			assertNotEquals("ring " + n, BACKGROUND, colourAt(placeX(n), placeY(n) + UNIT));
		}
		// The 12th symbol starts the second row.
		assertNotEquals(BACKGROUND, colourAt(7 * UNIT, 12.5f * UNIT + UNIT));
		assertEquals(BACKGROUND, colourAt(placeX(count), placeY(count) + UNIT));
	}

	@Test
	public void hoverEnlargesOnlyTheIconUnderTheMouse() throws Exception {
		moveTo(placeX(2), placeY(2));
		// 17 pixels from the centre lies past a 28-pixel icon and inside one enlarged 1.4 times.
		assertEquals(Color.WHITE, colourAt(placeX(2) + 17, placeY(2)));
		assertEquals(BACKGROUND, colourAt(placeX(1) + 17, placeY(1)));
		assertEquals(BACKGROUND, colourAt(placeX(3) + 17, placeY(3)));
	}

	@Test
	public void eachClickSortsByTheNextColumnNumbersAsNumbers() throws Exception {
		String[] expected = { "% correct", "% partial", "% incorrect", "% fatal", "symbol #" };
		moveTo(10, 10);
		for (String option : expected) {
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			Thread.sleep(500);
			assertEquals(option, sketch.sortOptions[sketch.currentSortOption]);
			for (int n = 1; n < sketch.data.getRowCount(); n++) {
				TableRow before = sketch.data.getRow(n - 1), row = sketch.data.getRow(n);
				assertTrue(option + " at " + n, option.startsWith("%")
						? before.getInt(option) <= row.getInt(option)
						: before.getString(option).compareTo(row.getString(option)) <= 0);
			}
			if (option.equals("% correct")) {
				// The icon read correctly by all, 100 %, comes last: its green arc closes the circle,
				// reaching 0.15 radians short of its start, past the 95 % of the next.
				int last = sketch.data.getRowCount() - 1;
				assertEquals(100, sketch.data.getRow(last).getInt(option));
				Color ring = colourAt(placeX(last) + UNIT * (float) Math.cos(0.15), placeY(last) - UNIT * (float) Math.sin(0.15));
				assertTrue(ring.toString(), ring.getGreen() > ring.getBlue() + 30);
			}
		}
	}
}
