/*
 * Checks that SidUtils.create picks the request type from the URI: a plain absolute file path
 * gives a LocalFileRequest that reads the file back with status 200, https gives an HttpRequest,
 * assets gives an AssetsRequest, and ftp is expected to throw IllegalArgumentException.
 */
package com.melvilia.task.sdk.xutils.http.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvilia.task.sdk.xutils.http.e_2;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Y8: the task SDK picks the request kind by the URI's scheme and loads text through it. */
public class SidUtilsTest {

    @Test
    public void schemePicksRequestKind() throws Exception {
        File f = File.createTempFile("task", ".txt");
        // The text is non-ASCII and written as UTF-8 bytes, so the equality check on loadResult
        // also checks that the bytes are decoded as UTF-8.
        Files.write(f.toPath(), "任务".getBytes(StandardCharsets.UTF_8));
        UriRequest local = SidUtils.create(new e_2(f.getAbsolutePath()), String.class);
        assertTrue(local instanceof LocalFileRequest);
        assertEquals("任务", local.loadResult());
        assertEquals(200, local.getStatusCode());
        local.close();
        assertTrue(SidUtils.create(new e_2("https://task.example/list"), String.class) instanceof HttpRequest);
        assertTrue(SidUtils.create(new e_2("assets://a.txt"), String.class) instanceof AssetsRequest);
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownSchemeIsRefused() {
        SidUtils.create(new e_2("ftp://task.example/x"), String.class);
    }
}
