/*
 * Writes two Entity State PDUs, one Fire and one Start/Resume into a temporary file, runs
 * ReadPDU's main on it with standard output captured, and checks the printed total and the count
 * for each type.
 */
package util;

import static org.junit.Assert.assertTrue;

import comm.PDUReadWriteTest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** T4: ReadPDU counts the PDUs of a file per type. */
public class ReadPDUTest {

    @Test
    public void countsEachType() throws Exception {
        File f = File.createTempFile("read", ".pdu");
        FileOutputStream out = new FileOutputStream(f);
        out.write(PDUReadWriteTest.bytes(PDUReadWriteTest.entityState()));
        out.write(PDUReadWriteTest.bytes(PDUReadWriteTest.entityState()));
        out.write(PDUReadWriteTest.bytes(PDUReadWriteTest.fire()));
        // startResume already gives the encoded bytes, so unlike the other three PDUs it is not
        // passed through bytes().
        out.write(PDUReadWriteTest.startResume());
        out.close();
        String text = run(new String[] {"-ifile", f.getPath()});
        assertTrue(text, text.contains("There are 4 pdus in the file!"));
        assertTrue(text, text.contains("F['Entity State'] : 2"));
        assertTrue(text, text.contains("F['Fire'] : 1"));
        assertTrue(text, text.contains("F['Start/Resume'] : 1"));
    }

    /**
     * Output goes to the buffer only while main runs; restoring System.out in finally keeps a
     * throwing main from leaving later tests printing into it.
     */
    static String run(String[] args) {
        PrintStream old = System.out;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bos, true));
        try {
            ReadPDU.main(args);
        } finally {
            System.setOut(old);
        }
        return bos.toString();
    }
}
