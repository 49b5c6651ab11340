/*
 * Draws a grid of symbol icons from data.csv, each ringed by coloured arcs for its correct,
 * partial, incorrect and fatal counts. setup loads the table once and caches one image per "symbol
 * #" in icons. draw then walks the rows in their current order and places each symbol by index and
 * by translations that build up across the loop. Each mouse press advances currentSortOption and
 * re-sorts the table, so the next frame lays out the symbols in the new order.
 */
import java.util.HashMap;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;
import processing.data.Table;
import processing.data.TableRow;

public class Data_med_iconsFinal extends PApplet {

	Table data;
	String name, realname;
	float correct, partial, incorrect, fatal;//defines the measures of correct, partial, incorrect and fatal responses

	String[] sortOptions = { "symbol #", "% correct", "% partial", "% incorrect", "% fatal" };
	int currentSortOption = 0;

	PImage icon;
	/**
	 * Keyed by the "symbol #" text, so draw can fetch each row's image without loading it again
	 * every frame.
	 */
	HashMap<String, PImage> icons = new HashMap<String, PImage>();

	PFont Futura;
	/**
	 * 1-based position of the symbol being drawn in the current frame; draw puts it back to 1
	 * after the last row.
	 */
	int index;
	float unit, xVal, yVal;

	public void setup() {
		size(1400, 800, "processing.core.PGraphicsRetina2D");
		textMode(SHAPE);
		Futura = createFont("Futura-Medium", 10);
		Futura = createFont("Futura-Medium", 24);
		background(0);
		smooth();
		unit = 28;
		index = 1;

		data = loadTable("data.csv", "header");
		// "header" loads every column as text; the % columns sort by their numbers.
		for (int i = 1; i < sortOptions.length; i++) {
			data.setColumnType(sortOptions[i], Table.INT);
		}

		for (TableRow row : data.rows()) {

			name = row.getString("symbol #");
			println("MA06");
			// A repeated symbol # replaces the earlier entry in the map.
			icons.put(name, loadImage("icons/" + name + ".png"));

		}
	}

	public void draw() {
		background(60);
		fill(255);
		println(index);

		textFont(Futura);
		
		textSize(24);
		text(sortOptions[currentSortOption], 6 * unit, 6 * unit);
		text("sorted according to", 6 * unit, 6 * unit - 30);
		
		////// KEY
		
		pushMatrix();
		rectMode(CENTER);
		stroke(0f, 255f, 0f, 60f);
		strokeWeight(unit /5);
		line(7 * unit, 25.5f * unit, 6 * unit, 25.5f * unit);
		textSize(9);
		text( "correct", 7.5f * unit, 25.65f*unit);
		
		stroke(0f, 255f, 255f, 60f);
		line(7 * unit, 26f * unit, 6 * unit, 26f * unit);
		text( "partial", 7.5f * unit, 26.15f*unit);
		// Shifts the second pair of key entries 3.5 units right; popMatrix undoes this before the
		// grid is drawn.
		translate(3.5f*unit,0);
		
		stroke(255f, 100f, 50f, 60f);
		line(7 * unit, 25.5f * unit, 6 * unit, 25.5f * unit);
		text( "incorrect", 7.5f * unit, 25.65f*unit);
		
		stroke(255f, 0f, 0f, 60f);
		line(7 * unit, 26f * unit, 6 * unit, 26f * unit);
		text( "fatal", 7.5f * unit, 26.15f*unit);
		popMatrix();
		
		
		// Origin of the first symbol; later symbols are reached by adding translations to this
		// one.
		translate( 7 * unit, 9 * unit); 

		for (TableRow row : data.rows()) {

			name = row.getString("symbol #");
			realname = row.getString("#");

			icon = icons.get(name); //Looking up the icon loaded for this symbol

			// Counts are scaled by 5 so the arcs below read them out of 100: a count of 4 becomes
			// 20, which sweeps PI*20/50 = 0.4π, a fifth of the circle.
			correct = parseInt(row.getString("# correct")) * 5; //parsing number
			partial = parseInt(row.getString("# partial")) * 5;
			incorrect = parseInt(row.getString("# incorrect")) * 5;
			fatal = parseInt(row.getString("# fatal")) * 5;

			pushMatrix(); //saving the coordinate system for this symbol

			// Screen centre of this symbol, worked out from index because the hover test uses raw
			// mouse coordinates: index 13 gives column 1 and row 1, so x = 10.5 units and y = 12.5
			// units.
			xVal = 7 *unit + 3.5f * unit * ((index-1)%11);
			yVal = 9*unit + 3.5f * unit * ((index-1)/11);

			if (mouseX>(xVal-50) && mouseX < (xVal+50) && mouseY> (yVal-50) && mouseY <(yVal +50)){
				// Only this symbol is enlarged, because popMatrix below discards the scale.
				scale(1.4f,1.4f);
				
			}

			image(icon, -unit / 2, -unit / 2, unit, unit);

			strokeCap(SQUARE);
			noFill();

			strokeWeight(unit /5);
			textSize(10);

			text(realname, -unit, -1.3f * unit);

			stroke(0f, 255f, 0f, 60f);
			arc(0, 0, unit * 2, unit * 2, 0, PI * correct / 50);
			// Each rotation moves the start of the next arc to where the previous arc ended, so
			// the four arcs sit end to end.
			rotate(PI * correct / 50);
			stroke(0f, 255f, 255f, 60f);
			arc(0, 0, unit * 2, unit * 2, 0, PI * partial / 50);
			rotate(PI * partial / 50);
			stroke(255f, 100f, 50f, 60f);
			arc(0, 0, unit * 2, unit * 2, 0, PI * incorrect / 50);
			rotate(PI * incorrect / 50);
			stroke(255f, 0f, 0f, 60f);
			arc(0, 0, unit * 2, unit * 2, 0, PI * fatal / 50);

			popMatrix();

			index++;
			println(index);
			// after every 11th symbol, return to the first column of the next row
			if (index==12||index==23||index==34||index==45) {
				// From column 11, going back 35 units (ten steps of 3.5) returns to the first
				// column, 3.5 units lower.
				translate(-unit * 35,  3.5f * unit);

			}
			else{
				translate( unit * 3.5f,0);
			}

		}
		index = 1;


	}

	public void mousePressed() {
		currentSortOption = (currentSortOption + 1) % sortOptions.length;
		// Option 0 sorts by the text column; options 1 to 4 sort by the columns made INT in setup.
		data.sort(sortOptions[currentSortOption]);
		loop();
	}


	static public void main(String[] args) {
		String[] appletArgs = new String[] { "--full-screen", "--bgcolor=#666666", "--stop-color=#cccccc",
				"Data_med_iconsFinal" };
		if (args != null) {
			PApplet.main(concat(appletArgs, args));
		} else {
			PApplet.main(appletArgs);
		}
	}
}
