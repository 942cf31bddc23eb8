/*
 * Static helpers for inclusive random ranges seeded from the uptime clock, packing two 16-bit
 * values into an int, building a UUID from little-endian fields and node bytes, zero tests, and a
 * sleep that swallows interruption.
 */
package belrenor.liba;

import android.os.SystemClock;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Random;
import java.util.UUID;

/**
* 随机数工具类
*/
public final class RandomUtil
{
    private static char fillChar = '\u3000';
    private static int mask4Bits = 15;
    private static int mask5Bits = 31;
    private static int sizeLimit = 520;

    public static boolean isNonZero(int value)
    {
        return value != 0 ? true : false;
    }

    private static int nextRandomShort(Random random)
    {
        return randomInRange(random, 0, 32767);
    }

    private static int packShorts(int low, int high)
    {
        return ((short)low) | ((((short)high) << 16) & 0xFFFF0000);
    }

    private static boolean isNonZero(long value)
    {
        return value != 0L;
    }

    private static int randomIntInRange(int min, int max)
    {
        // Creates a fresh Random seeded with uptime milliseconds on each call, so calls within the
        // same millisecond return the same value.
        Random random=new Random(uptimeMillis());
        return randomInRange(random,min, max);
    }

    private static long nowMillis()
    {
        return System.currentTimeMillis();
    }

    private static int randomInRange(Random random, int min, int max)
    {
        // The bound max - min + 1 makes both ends inclusive: min 0 and max 32767 give 32768
        // values, and max < min makes nextInt throw.
        return random.nextInt(max - min + 1) + min;
    }

    private static UUID buildUuid(long timeLow, int timeMid, int timeHigh,short [] nodeBytes)
    {
        ByteBuffer buffer = ByteBuffer.allocate(16);
        ((Buffer) buffer).position(0);
        // Fields are written low byte first, and the two longs are read back little-endian as the
        // most and least significant halves.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(((int)timeLow));
        buffer.putShort(((short)timeMid));
        buffer.putShort(((short)timeHigh));
        int index=0;
        while (index <nodeBytes.length){
        	// Each element is cut to its low byte; more than 8 elements overflow the 16-byte
        	// buffer, and fewer leave zero bytes.
        	buffer.put((byte)nodeBytes[index]);
        	index += 1;
        }
        ((Buffer) buffer).position(0);
        return new UUID(buffer.getLong(), buffer.getLong());
    }

    private static boolean isZero(long value)
    {
        return value != 0 ? false : true;
    }

    private static boolean isZero(int value)
    {
        return value != 0 ? false : true;
    }

    private static int randomShort()
    {
        Random random=new Random(uptimeMillis());
        return randomInRange(random,0, 32767);
    }

    private static long uptimeMillis()
    {
        return SystemClock.uptimeMillis();
    }

    private static void sleepMillis(int millis)
    {
        try
        {
            Thread.sleep((long)millis);
            return;
        }
        catch (InterruptedException e)
        {
            // Interruption is printed and the sleep ends early.
            e.printStackTrace();
        }
    }
}
