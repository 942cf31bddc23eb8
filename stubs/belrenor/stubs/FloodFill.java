package belrenor.stubs;

import java.util.ArrayDeque;

import android.graphics.Bitmap;

/** Stand-in helper for the native flood fill: scan-line fill, returns the pixels filled. */
final class FloodFill {
    static int fill(Bitmap src, int x, int y, int color, Bitmap dst) {
        int w = Math.min(src.getWidth(), dst.getWidth());
        int h = Math.min(src.getHeight(), dst.getHeight());
        if (x < 0 || y < 0 || x >= w || y >= h) {
            return 0;
        }
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        int target = px[y * w + x];
        boolean[] done = new boolean[w * h];
        ArrayDeque<int[]> stack = new ArrayDeque<>();
        stack.push(new int[] { x, y });
        int count = 0;
        while (!stack.isEmpty()) {
            int[] p = stack.pop();
            int lx = p[0], py = p[1];
            while (lx > 0 && !done[py * w + lx - 1] && px[py * w + lx - 1] == target) {
                lx--;
            }
            boolean up = false, down = false;
            for (int cx = lx; cx < w && !done[py * w + cx] && px[py * w + cx] == target; cx++) {
                done[py * w + cx] = true;
                dst.setPixel(cx, py, color);
                count++;
                if (py > 0) {
                    boolean in = !done[(py - 1) * w + cx] && px[(py - 1) * w + cx] == target;
                    if (in && !up) {
                        stack.push(new int[] { cx, py - 1 });
                    }
                    up = in;
                }
                if (py < h - 1) {
                    boolean in = !done[(py + 1) * w + cx] && px[(py + 1) * w + cx] == target;
                    if (in && !down) {
                        stack.push(new int[] { cx, py + 1 });
                    }
                    down = in;
                }
            }
        }
        return count;
    }
}
