package belrenor.liba;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SignalTest {
    private final List<String> seen = new ArrayList<>();

    @SuppressWarnings("unused")
    private void slotPair(Integer number, String text) {
        seen.add(number + ":" + text);
    }

    @Test
    public void connectEmitDisconnectAndForward() {
        Signal pair = new Signal(Integer.class, String.class);
        pair.a(this, "slotPair");
        pair.a(new Object[] {1, "one"});
        pair.emit(2, "two");

        Signal forwarded = new Signal(Integer.class, String.class);
        forwarded.a(pair);
        forwarded.a(new Object[] {3, "three"});

        pair.a(this);
        forwarded.a(new Object[] {4, "four"});
        assertEquals(List.of("1:one", "2:two", "3:three"), seen);
    }

    @Test
    public void pairWithStringIsEmittedWhenTheFirstFits() {
        Signal pair = new Signal(Integer.class, String.class);
        pair.connect(this, "slotPair");
        pair.a(5, "five");
        assertEquals(List.of("5:five"), seen);
    }
}
