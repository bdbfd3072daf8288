/*
 * Tests the download service on real temp files and the auth-code service on a mock session. The
 * download test writes a file and a subfolder. It then checks single-file downloads, plain and
 * renamed, and zip packing from a path list and from a whole folder. The auth-code test fetches a
 * challenge image keyed by the session id and checks that a wrong answer is refused.
 */
package com.quavalia.nextframework.plugins.extsupport.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavalia.nextframework.plugins.extsupport.modules.authcode.support.AuthCodeService;
import com.quavalia.nextframework.plugins.extsupport.modules.file_transfer.download.ExtDownloadService;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class ExtDownloadAndAuthCodeTest {

    private final ExtDownloadService downloads = ExtDownloadService.getInstance();

    private static List<String> entries(MockHttpServletResponse response) throws Exception {
        List<String> names = new ArrayList<String>();
        // Reads the response body back as a zip stream and lists the entry names in order, so
        // packed downloads are checked without touching the disk.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(response.getContentAsByteArray()))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
                names.add(entry.getName());
            }
        }
        return names;
    }

    @Test
    public void downloadsFilesAndPackedZips() throws Exception {
        File folder = Files.createTempDirectory("nf").toFile();
        File report = new File(folder, "report.txt");
        Files.write(report.toPath(), "data".getBytes());
        new File(folder, "sub").mkdir();
        Files.write(new File(folder, "sub/more.txt").toPath(), "more".getBytes());

        MockHttpServletResponse response = new MockHttpServletResponse();
        downloads.download(report.getPath(), response);
        assertEquals("attachment; filename=\"report.txt\"", response.getHeader("Content-Disposition"));
        assertEquals("data", response.getContentAsString());
        response = new MockHttpServletResponse();
        // Only a base name is passed; the expected header shows the source file's extension, .txt
        // here, appended to it.
        downloads.download(report.getPath(), "renamed", response);
        assertEquals("attachment; filename=\"renamed.txt\"", response.getHeader("Content-Disposition"));

        // Folder the packing step is expected to use for temporary archives; the last assertion
        // requires it to exist and to hold no files once both packs finish.
        File tmpdir = new File(System.getProperty("java.io.tmpdir"), "kyee_tmpdir");
        response = new MockHttpServletResponse();
        downloads.packAndDownload(Arrays.asList(report.getPath()), "bundle", response);
        assertEquals("attachment; filename=\"bundle.zip\"", response.getHeader("Content-Disposition"));
        assertEquals(Arrays.asList("report.txt"), entries(response));
        response = new MockHttpServletResponse();
        // Packing a folder keeps entry paths relative to it, so the nested file appears as
        // sub/more.txt; containsAll is used because entry order is not asserted.
        downloads.packAndDownload(folder.getPath(), "all", response);
        assertTrue(entries(response).containsAll(Arrays.asList("report.txt", "sub/more.txt")));
        assertEquals(0, tmpdir.list().length);
    }

    @Test
    public void authCodeServesAnImageAndRefusesAWrongAnswer() {
        MockHttpSession session = new MockHttpSession(null, "session-1");
        // A challenge is created for this session before validating, so validate runs while a
        // challenge exists for the session.
        BufferedImage image = AuthCodeService.getInstance().getImageCaptchaService().getImageChallengeForID(session.getId());
        assertEquals(150, image.getWidth());
        assertFalse(AuthCodeService.getInstance().validate("wrong", session));
    }
}
