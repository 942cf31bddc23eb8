package belrenor.network;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

import belrenor.stubs.TeacherConsole.Packet;

/** Little-endian ints and fixed-width UTF-16LE names, as the binders read them. */
public class PacketRulesTest {

    @Test
    public void channelRecordIsLittleEndianWithFixedName() {
        PendingRequest channel = new PendingRequest();
        channel.parse(ByteBuffer.wrap(new Packet().i(258).i(3).i(0x0A01A8C0).s("Room B", 64).bytes()));
        assertEquals(258, channel.channelId);
        assertEquals(3, channel.rejectCode);
        assertEquals("192.168.1.10", channel.ipAddress);
        assertEquals("Room B", channel.name);
    }

    @Test
    public void joinGroupSkipsMacAndReadsNameAfterTwoInts() {
        JoinGroupEvent member = new JoinGroupEvent();
        member.readFrom(ByteBuffer.wrap(new Packet().i(9).z(6).i(2).i(4).s("Kim", 66).z(8).bytes()));
        assertEquals(9, member.ipAddress);
        assertEquals(2, member.type);
        assertEquals(4, member.flags);
        assertEquals("Kim", member.name);
    }

    @Test
    public void memberCommandSkipsFourBytesBeforeTheLong() {
        MemberCommandInfo info = new MemberCommandInfo();
        info.parse(ByteBuffer.wrap(new Packet().i(7).i(-1).l(0x2000L).bytes()));
        assertEquals(7, info.ipAddress);
        assertEquals(0x2000L, info.command);
    }
}
