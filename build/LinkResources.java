/*
 * Unpacks the AARs' resources with the edits aapt v1 needs, links them with the app's resources,
 * and regenerates each library's R class with the ids of that link. main runs four ordered steps:
 * frameworkAttrs first collects the framework's attribute names for rewrite and dropUnknown to use
 * during unpacking; one aapt package call writes the resource package and a merged R.txt; rClass
 * combines each library's R.txt with those merged ids, and the sources are compiled in-process;
 * last, the Robolectric properties file is written. The work folder is deleted first, so no file
 * from an earlier run is reused.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

/**
 * Build step: links the app's resources with those of the AAR libraries (Debian's aapt v1), writes
 * resources.ap_ and R.txt, generates each library's R class from its own R.txt with the final ids and
 * compiles them into the class folder, and points Robolectric at the linked resources
 * (com/android/tools/test_config.properties in the test class folder).
 *
 * args: aarDir workDir manifest appResDir frameworkApk classesDir testClassesDir minSdk targetSdk appPackage
 */
public class LinkResources {
    /**
     * Matches an empty id declaration, self-closed or closed right away (whitespace allowed in
     * between); group 1 is the name. An <id> with text inside does not match and is kept as
     * written.
     */
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    /**
     * Matches a style item for an android: attribute, self-closed or holding plain text with no
     * child tags; group 1 is the bare attribute name. The leading \s* is part of the match, so a
     * dropped item takes the whitespace before it along and leaves no empty indented line.
     */
    static final Pattern ANDROID_ITEM = Pattern.compile("\\s*<item\\s+name=\"android:(\\w+)\"[^>]*?(/>|>[^<]*</item>)");
    /**
     * Matches an empty or self-closed attr reference to an android: attribute, as found inside
     * declare-styleable; group 1 is the bare name.
     */
    static final Pattern ANDROID_ATTR_DECL = Pattern.compile("\\s*<attr\\s+name=\"android:(\\w+)\"[^>]*?(/>|>\\s*</attr>)");
    /**
     * Matches one android:X="..." XML attribute with the whitespace before it, so removing it
     * keeps the remaining attributes separated by their own whitespace; xmlns:android does not
     * match because the text must start with android:.
     */
    static final Pattern ANDROID_XML_ATTR = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"");

    public static void main(String[] args) throws Exception {
        Path aarDir = Paths.get(args[0]), work = Paths.get(args[1]).toAbsolutePath();
        Path manifest = Paths.get(args[2]).toAbsolutePath(), appRes = Paths.get(args[3]).toAbsolutePath();
        String frameworkApk = args[4];
        Path classes = Paths.get(args[5]), testClasses = Paths.get(args[6]);
        String minSdk = args[7], targetSdk = args[8], appPackage = args[9];

        // Runs before the work folder is wiped, so a failed aapt dump stops the build with the
        // previous output still in place.
        Set<String> frameworkAttrs = frameworkAttrs(frameworkApk);
        deleteTree(work);
        Files.createDirectories(work);

        // 1. Unpack each AAR's res/, R.txt and manifest, with the rewrites aapt v1 needs.
        List<Path> libRes = new ArrayList<>();
        // Sorted by package so the R sources are written in a stable order; several AARs that
        // declare the same package share one entry, and their R.txt files end up in one merged R
        // class.
        Map<String, List<Path>> symbolsByPackage = new TreeMap<>();
        List<Path> aars = new ArrayList<>();
        if (Files.isDirectory(aarDir)) {
            try (Stream<Path> s = Files.list(aarDir)) {
                // Sorting fixes the order of the -S folders handed to aapt, so it does not depend
                // on the directory listing order.
                s.filter(p -> p.toString().endsWith(".aar")).sorted().forEach(aars::add);
            }
        }
        for (Path aar : aars) {
            // The folder name is the file name without .aar, e.g. foo-1.2.aar unpacks to
            // aars/foo-1.2.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = work.resolve("aars").resolve(name);
            // Stays null when the AAR has no manifest or the manifest text has no package
            // attribute; such an AAR's res is still linked, but it gets no R class.
            String pkg = null;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("AndroidManifest.xml")) {
                        String text = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                        // The first package="..." anywhere in the manifest text is taken; the XML
                        // is not parsed.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(text);
                        if (m.find()) pkg = m.group(1);
                    } else if (n.equals("R.txt")) {
                        Path p = out.resolve("R.txt");
                        Files.createDirectories(p.getParent());
                        Files.copy(zip.getInputStream(e), p, StandardCopyOption.REPLACE_EXISTING);
                    } else if (n.startsWith("res/")) {
                        // Entries whose normalized path would leave the AAR's folder, e.g.
                        // res/../../x, are skipped, so no file is written outside out.
                        Path p = out.resolve(n).normalize();
                        if (!p.startsWith(out)) continue;
                        Files.createDirectories(p.getParent());
                        byte[] data = zip.getInputStream(e).readAllBytes();
                        // Only XML is rewritten; images and other files are copied byte for byte.
                        // Any folder starting with res/values (values, values-v21, ...) gets the
                        // values edits, every other folder the XML attribute edit.
                        if (n.endsWith(".xml")) {
                            String text = rewrite(new String(data, StandardCharsets.UTF_8),
                                    n.startsWith("res/values"), frameworkAttrs);
                            data = text.getBytes(StandardCharsets.UTF_8);
                        }
                        Files.write(p, data);
                    }
                }
            }
            // An AAR without res/ adds no -S folder but can still get an R class from its R.txt.
            if (Files.isDirectory(out.resolve("res"))) libRes.add(out.resolve("res"));
            Path rtxt = out.resolve("R.txt");
            // The app's own package gets no library R class here, and an empty R.txt gives nothing
            // to generate.
            if (pkg != null && !pkg.equals(appPackage) && Files.exists(rtxt) && Files.size(rtxt) > 0) {
                symbolsByPackage.computeIfAbsent(pkg, k -> new ArrayList<>()).add(rtxt);
            }
        }

        // 2. Link: the app's res first (leftmost wins), then each library's.
        Path apk = work.resolve("resources.ap_");
        Path gen = work.resolve("gen");
        Files.createDirectories(gen);
        // -f overwrites existing output, -m creates the package folders under gen for R.java, and
        // --auto-add-overlay lets a later -S folder add resources the earlier ones lack instead of
        // failing the link.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-S", appRes.toString()));
        for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
        // --output-text-symbols makes aapt write R.txt into the work folder, which step 3 reads;
        // -F is the linked package that step 4 points Robolectric at.
        cmd.addAll(List.of("-I", frameworkApk, "--min-sdk-version", minSdk, "--target-sdk-version", targetSdk,
                "-J", gen.toString(), "--output-text-symbols", work.toString(), "-F", apk.toString()));
        Process proc = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO shows aapt's messages in the build log; a non-zero exit aborts before any R
        // class is generated.
        if (proc.waitFor() != 0) throw new IllegalStateException("aapt package failed");

        // 3. The libraries' R classes, with the final ids.
        Map<String, Integer> finalIds = new HashMap<>();
        // A line such as "int string app_name 0x7f0f001b" becomes the key "string app_name" with
        // value 2131689499. int[] lines fail the "int" test, and styleable index lines are
        // skipped, because rClass rebuilds both per library.
        for (String line : Files.readAllLines(work.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4 && f[0].equals("int") && !f[1].equals("styleable")) {
                finalIds.put(f[1] + " " + f[2], Integer.decode(f[3].trim()));
            }
        }
        Path rSrc = work.resolve("r-src");
        List<File> sources = new ArrayList<>();
        for (Map.Entry<String, List<Path>> e : symbolsByPackage.entrySet()) {
            // One R.java per package under r-src, e.g. package com.example.lib gives
            // r-src/com/example/lib/R.java.
            Path file = rSrc.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, rClass(e.getKey(), e.getValue(), finalIds));
            sources.add(file.toFile());
        }
        Files.createDirectories(classes);
        // javac is not started when no library has a usable R.txt; the class folder is still
        // created.
        if (!sources.isEmpty()) {
            JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
            try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
                // --release 17 fixes the class file level and the API checked against; the
                // compiled R classes go straight into the class folder given as args[5].
                boolean ok = javac.getTask(null, fm, null,
                        List.of("--release", "17", "-nowarn", "-d", classes.toString()), null,
                        fm.getJavaFileObjectsFromFiles(sources)).call();
                if (!ok) throw new IllegalStateException("compiling the library R classes failed");
            }
        }

        // 4. Robolectric reads the linked resources through this file on the test class path.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + appPackage + "\n");
        System.out.println("Linked " + libRes.size() + " library res folders; " + sources.size() + " library R classes.");
    }

    /** The attrs framework-res.apk knows (aapt v1 rejects the others). */
    static Set<String> frameworkAttrs(String apk) throws Exception {
        // redirectErrorStream merges stderr into stdout, so reading one stream is enough and a
        // full stderr pipe cannot block aapt.
        Process p = new ProcessBuilder("aapt", "dump", "resources", apk).redirectErrorStream(true).start();
        Set<String> attrs = new HashSet<>();
        // Only spec lines count, e.g. one containing "spec resource 0x01010000 android:attr/theme"
        // adds theme to the set.
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/(\\w+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (m.find()) attrs.add(m.group(1));
            }
        }
        // An empty set counts as a failure too, since with it every android: attribute and item in
        // the libraries would be dropped.
        if (p.waitFor() != 0 || attrs.isEmpty()) throw new IllegalStateException("aapt dump resources " + apk + " failed");
        return attrs;
    }

    /** `<id name="x"/>` becomes `<item type="id" name="x"/>`; android:X attrs unknown to the framework are dropped. */
    static String rewrite(String text, boolean values, Set<String> known) {
        if (values) {
            // $1 puts back the name captured by ID_TAG; this edit is done before the drops, which
            // never match the new item form.
            text = ID_TAG.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
            text = dropUnknown(ANDROID_ITEM, text, known);
            text = dropUnknown(ANDROID_ATTR_DECL, text, known);
        } else {
            text = dropUnknown(ANDROID_XML_ATTR, text, known);
        }
        return text;
    }

    /**
     * Rebuilds text keeping each match whose group 1 is in known and deleting the others;
     * quoteReplacement keeps a $ or backslash in the kept text from being read as a group
     * reference or escape. Example with ANDROID_XML_ATTR and known = {text}: <View
     * android:text="a" android:fooBar="b"/> becomes <View android:text="a"/>.
     */
    static String dropUnknown(Pattern p, String text, Set<String> known) {
        Matcher m = p.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, known.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        m.appendTail(sb);
        return sb.toString();
    }

    /** One R class from a library's R.txt: plain ids as linked; styleables keep framework attr ids, local attrs get their final ids, sorted and renumbered. */
    static String rClass(String pkg, List<Path> symbolFiles, Map<String, Integer> finalIds) throws IOException {
        // Type to (name to value literal), both levels sorted so the generated source is stable; a
        // name listed in several merged R.txt files keeps the last value read.
        Map<String, TreeMap<String, String>> types = new TreeMap<>();
        // Arrays keep their first-seen order with the library's original ids; a repeated array
        // name replaces ids and names but keeps its first position.
        Map<String, int[]> arrays = new LinkedHashMap<>();
        Map<String, String[]> attrsOf = new HashMap<>();  // styleable -> attr name at each old index
        List<String> lines = new ArrayList<>();
        // All R.txt files of one package are read as one list, which is how same-package AARs
        // share a class.
        for (Path f : symbolFiles) lines.addAll(Files.readAllLines(f));
        String current = null;
        for (String line : lines) {
            String[] f = line.trim().split(" ", 4);
            if (f.length < 4) continue;
            if (f[0].equals("int[]")) {
                // Braces and spaces go, e.g. "{ 0x7f040001, 0x01010034 }" becomes
                // "0x7f040001,0x01010034"; "{ }" leaves an empty string and an empty array.
                String body = f[3].replaceAll("[{}\\s]", "");
                int[] ids = body.isEmpty() ? new int[0]
                        : Arrays.stream(body.split(",")).mapToInt(x -> Integer.decode(x)).toArray();
                // current names the array whose index lines come next.
                current = f[2];
                arrays.put(current, ids);
                attrsOf.put(current, new String[ids.length]);
            } else if (f[1].equals("styleable")) {
                // R.txt lists a styleable's indices right after its array.
                int index = Integer.parseInt(f[3].trim());
                // An index line is used only if it belongs to the last array read and its index
                // fits; e.g. after array Foo, "int styleable Foo_bar 1" records bar at old index 1
                // and "Foo_android_foo 0" records android_foo.
                if (current != null && f[2].startsWith(current + "_") && index < attrsOf.get(current).length) {
                    attrsOf.get(current)[index] = f[2].substring(current.length() + 1);
                }
            } else {
                // Symbols missing from the merged R.txt keep the library's own value as written.
                Integer id = finalIds.get(f[1] + " " + f[2]);
                // Linked ids are written as 8 hex digits, e.g. 2131689499 becomes 0x7f0f001b.
                String value = id != null ? String.format("0x%08x", id) : f[3].trim();
                types.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], value);
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("package ").append(pkg).append(";\n\n/** Generated by build/LinkResources.java from the library's R.txt with the linked ids. */\n");
        sb.append("public final class R {\n  private R() {}\n");
        for (Map.Entry<String, TreeMap<String, String>> t : types.entrySet()) {
            sb.append("  public static final class ").append(t.getKey()).append(" {\n    private ").append(t.getKey()).append("() {}\n");
            for (Map.Entry<String, String> e : t.getValue().entrySet()) {
                sb.append("    public static final int ").append(e.getKey()).append(" = ").append(e.getValue()).append(";\n");
            }
            sb.append("  }\n");
        }
        // types never holds a styleable type, since every styleable line takes one of the two
        // array branches, so this block is the only one that writes class styleable.
        if (!arrays.isEmpty()) {
            sb.append("  public static final class styleable {\n    private styleable() {}\n");
            for (Map.Entry<String, int[]> a : arrays.entrySet()) {
                String name = a.getKey();
                int[] old = a.getValue();
                String[] attrAt = attrsOf.get(name);
                List<long[]> items = new ArrayList<>();  // {newId, oldIndex}
                // Names starting with android_ keep the library's framework id; a local attr takes
                // its linked id when the merged R.txt has it, otherwise its old id.
                for (int i = 0; i < old.length; i++) {
                    int id = old[i];
                    String attr = attrAt[i];
                    if (attr != null && !attr.startsWith("android_")) {
                        Integer fin = finalIds.get("attr " + attr);
                        if (fin != null) id = fin;
                    }
                    // Widening with & 0xffffffffL makes the sort treat ids as unsigned, so an id
                    // at or above 0x80000000 is not ordered before the others.
                    items.add(new long[] {id & 0xffffffffL, i});
                }
                // List.sort is stable, so equal ids keep their old order. Example: old {0x7f040005
                // (local), 0x01010001 (android_foo)}, local linked to 0x7f040002, gives
                // {0x01010001, 0x7f040002}, so Foo_android_foo = 0 and Foo_local = 1.
                items.sort(Comparator.comparingLong(x -> x[0]));
                sb.append("    public static final int[] ").append(name).append(" = {");
                for (int i = 0; i < items.size(); i++) sb.append(i == 0 ? " " : ", ").append(String.format("0x%08x", items.get(i)[0]));
                sb.append(" };\n");
                for (int i = 0; i < items.size(); i++) {
                    // A slot with no recorded name stays in the array but gets no index constant.
                    String attr = attrAt[(int) items.get(i)[1]];
                    if (attr != null) sb.append("    public static final int ").append(name).append('_').append(attr).append(" = ").append(i).append(";\n");
                }
            }
            sb.append("  }\n");
        }
        sb.append("}\n");
        return sb.toString();
    }

    /**
     * Reverse path order puts children before their parent, so each directory is already empty
     * when it is deleted; a missing path is left alone.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
