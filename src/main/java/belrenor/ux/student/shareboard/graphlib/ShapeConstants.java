/*
 * Holds fixed int and float settings in private static fields, each set once in the static
 * initializer.
 */
package belrenor.ux.student.shareboard.graphlib;

/**
 * The class is final and declares no methods.
 */
public final class ShapeConstants {
	private static int ARROW_LENGTH;
	private static int ARROW_WIDTH;
	private static int CORNER_OFFSET;
	private static int ALPHA_THRESHOLD;
	private static int ARC_RADIUS;
	private static int HEIGHT_PAD;
	private static int ANGLE_DEG;
	private static float QUARTER_PI;
	private static float DIAGONAL_SCALE;
	private static float STROKE_SCALE;
	private static int MIN_SEGMENT;
	private static int FONT_SIZE;
	private static float DASH_OFFSET;
	private static int SPRAY_RADIUS;
	private static int ROUND_RADIUS;
	private static int PEN_WIDTH;
	private static int TEXT_SIZE;
	private static int SPACING;
	private static int LABEL_GAP;
	private static int DOT_RADIUS;
	private static int ROW_HEIGHT;
	private static int BUTTON_SIZE;
	private static int PANEL_WIDTH;
	private static int PANEL_HEIGHT;
	private static int OUTLINE_WIDTH;
	private static int LINE_GAP;
	private static int HANDLE_SIZE;
	private static int SHADOW_SIZE;
	private static int HIT_SLOP;
	private static int TINY_MARGIN;
	private static int MARGIN;
	private static int MARGIN_LARGE;
	private static int SPRAY_DENSITY;
	private static int MAX_ALPHA;
	private static int ICON_SIZE;

	static {
		// Every value here is a plain literal and none depends on another, so the order of
		// assignment has no effect.
		ROUND_RADIUS = 15;
		ARC_RADIUS = 20;
		ICON_SIZE = 30;
		TEXT_SIZE = 32;
		DOT_RADIUS = 5;
		LABEL_GAP = 15;
		OUTLINE_WIDTH = 5;
		ALPHA_THRESHOLD = 100;
		LINE_GAP = 5;
		SPRAY_DENSITY = 16;
		PEN_WIDTH = 5;
		SPACING = 15;
		FONT_SIZE = 24;
		STROKE_SCALE=3.0f;
		BUTTON_SIZE = 30;
		ROW_HEIGHT = 20;
		ARROW_LENGTH = 20;
		PANEL_HEIGHT = 60;
		SHADOW_SIZE = 20;
		MARGIN_LARGE = 30;
		TINY_MARGIN = 10;
		ARROW_WIDTH = 25;

		ANGLE_DEG = 45;
		MIN_SEGMENT = 4;

		DASH_OFFSET = -0.25f;
		HEIGHT_PAD = 40;

		MAX_ALPHA = 220;

		HIT_SLOP = 10;
		// 0.7853982 is π/4 in radians, as the field name says.
		QUARTER_PI = 0.7853982f;
		PANEL_WIDTH = 55;

		DIAGONAL_SCALE = 4.2426405f;

		SPRAY_RADIUS = 16;
		HANDLE_SIZE = 8;
		MARGIN = 20;
		CORNER_OFFSET = 15;
	}
}
