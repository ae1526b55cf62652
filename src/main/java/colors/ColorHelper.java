package colors;

import android.graphics.Color;

import java.util.Random;

/**
 * Picks a random, light text colour for the previews on the dark widget list.
 */
public class ColorHelper {
    private final Random random = new Random();

    public int getColor() {
        return Color.HSVToColor(new float[]{random.nextInt(360), 0.4f + random.nextFloat() * 0.6f, 1f});
    }
}
