/*
 * Copies the class-path contents of every *.aar in the input folder into one output folder by
 * streaming each matching inner jar through unjar. Jars are handled in directory order, and a
 * later file with the same path replaces an earlier one. The output folder is created even when
 * the input folder is missing.
 */
import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

/** Build step: puts the classes and Kotlin module files of each AAR (classes.jar, libs/*.jar) into a class folder. */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        Path aars = Paths.get(args[0]), out = Paths.get(args[1]);
        Files.createDirectories(out);
        if (!Files.isDirectory(aars)) return;
        try (DirectoryStream<Path> list = Files.newDirectoryStream(aars, "*.aar")) {
            for (Path aar : list) {
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                        String n = e.getName();
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            unjar(zip.getInputStream(e), out);
                        }
                    }
                }
            }
        }
    }

    static void unjar(InputStream in, Path out) throws IOException {
        try (ZipInputStream jar = new ZipInputStream(in)) {
            for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                // Each jar's MANIFEST.MF is skipped, so no jar's manifest replaces another's in
                // the shared folder.
                if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
                Path p = out.resolve(e.getName()).normalize();
                // Entries whose normalized path would leave out are skipped.
                if (!p.startsWith(out)) continue;
                Files.createDirectories(p.getParent());
                // Files.copy reads only the current entry up to its end, which leaves the stream
                // ready for getNextEntry.
                Files.copy(jar, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
