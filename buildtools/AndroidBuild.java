// The Android part of the Maven build, run by exec-maven-plugin in generate-sources:
//   java buildtools/AndroidBuild.java <basedir> <app package>
// 1. copies src/main/java to target/app-src, less R.java (aapt makes R) and the files that
//    buildtools/excluded-sources.txt keeps out of the build until they compile;
// 2. unpacks each AAR that Maven resolved (target/aars.txt, target/aars-test.txt): its classes.jar and
//    libs/*.jar into target/classes (test-only AARs into target/test-classes), its res/ into a copy that
//    Debian's aapt v1 can read;
// 3. merges the libraries' manifests into the app's, runs aapt: R for the app and every library package,
//    and the resources APK that Robolectric reads (com/android/tools/test_config.properties).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Static fields base and target are set once at the start of main and read by every helper, so no
 * helper can run before main has set them.
 */
public class AndroidBuild {
    /**
     * Framework resources that aapt links against as the first -I; frameworkExtension also dumps
     * this APK's resource list to learn which names need no extension entry.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static Path base, target;

    public static void main(String[] args) throws Exception {
        // Made absolute and normalised so every derived path is absolute whatever the working
        // directory, including the paths written into test_config.properties.
        base = Paths.get(args[0]).toAbsolutePath().normalize();
        String appPackage = args[1];
        target = base.resolve("target");
        copySources();
        // Each list file holds AAR paths joined by the path separator; a missing file yields an
        // empty list.
        List<Path> aars = list(target.resolve("aars.txt"));
        // Copied into an ArrayList because list may return an immutable List.of. removeAll drops
        // every AAR already on the main list, so each AAR's classes land in one place only: main
        // [a, b] and test [a, b, c] leave test [c].
        List<Path> testAars = new ArrayList<>(list(target.resolve("aars-test.txt")));
        testAars.removeAll(aars);
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        List<Path> libRes = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        List<Path> libManifests = new ArrayList<>();
        // Every main AAR gives jars, resources, a manifest and possibly an R package; explode
        // reuses an earlier unpacking when its marker is present.
        for (Path aar : aars) {
            Path dir = explode(aar);
            unpackJars(dir, classes);
            Path res = dir.resolve("res");
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            libManifests.add(dir.resolve("AndroidManifest.xml"));
            Path rtxt = dir.resolve("R.txt");
            // Only resource trees holding at least one regular file go to aapt, each after being
            // rewritten into target/aar-res/<unpacked folder name>.
            if (Files.isDirectory(res) && hasFiles(res)) libRes.add(normalise(res, target.resolve("aar-res").resolve(dir.getFileName())));
            // A library gets an R class only if its manifest names a package and its R.txt is
            // non-empty; the contains check keeps a package shared by several AARs from being
            // listed twice.
            if (pkg != null && Files.exists(rtxt) && Files.size(rtxt) > 0 && !packages.contains(pkg)) packages.add(pkg);
        }
        // Test-only AARs give classes alone: no resources, no manifest entries and no R packages.
        for (Path aar : testAars) unpackJars(explode(aar), testClasses);
        Path manifest = mergeManifests(base.resolve("src/main/AndroidManifest.xml"), libManifests, appPackage);
        Path appRes = base.resolve("src/main/res");
        List<Path> allRes = new ArrayList<>();
        // The app's folder goes first and the generated ids folder last; with several -S folders
        // aapt v1 takes the first match, so app resources win over library ones.
        if (Files.isDirectory(appRes)) allRes.add(appRes);
        allRes.addAll(libRes);
        // forwardIds scans the app and library folders gathered so far, so its output must be
        // added after them.
        Path ids = forwardIds(allRes);
        allRes.add(ids);
        Path fwext = frameworkExtension();
        Path gen = target.resolve("generated-sources/android");
        Files.createDirectories(gen);
        Path apk = target.resolve("resources.ap_");
        // -m puts R.java under package folders inside -J. --auto-add-overlay lets a resource that
        // exists only in a later -S folder be added instead of rejected.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-I", fwext.toString()));
        for (Path r : allRes) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(List.of("-J", gen.toString(), "-F", apk.toString()));
        // The app's R already comes from the manifest's package, so that name is dropped from the
        // extras even when a library declares the same package.
        packages.remove(appPackage);
        // aapt takes the extra packages as one colon-joined argument, so [a.b, c.d] becomes
        // a.b:c.d; the option is left out when no library needs an R.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        // run throws on a non-zero exit, so the properties file below is written only after aapt
        // has succeeded.
        run(cmd);
        // Written under test-classes so the file is on the test classpath. It points at the merged
        // manifest, the resource APK and the package that holds R.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
                + "\nandroid_custom_package=" + appPackage + "\n");
    }

    /**
     * Trims the whole content, splits it on File.pathSeparator and drops blank pieces:
     * "a.aar:b.aar\n" on Unix gives [a.aar, b.aar]; an empty file gives an empty list.
     */
    static List<Path> list(Path file) throws IOException {
        if (!Files.exists(file)) return List.of();
        return Arrays.stream(Files.readString(file).trim().split(File.pathSeparator)).filter(s -> !s.isBlank()).map(Paths::get).collect(Collectors.toList());
    }

    /**
     * True when a regular file sits at any depth, so a res tree made only of empty folders counts
     * as empty.
     */
    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    /** src/main/java less R.java and the files kept out, into target/app-src. */
    static void copySources() throws IOException {
        Path src = base.resolve("src/main/java"), out = target.resolve("app-src");
        // Holds paths relative to src/main/java with forward slashes, as written in the list file;
        // blank lines and lines starting with # are ignored.
        Set<String> out_ = new HashSet<>();
        Path list = base.resolve("buildtools/excluded-sources.txt");
        if (Files.exists(list)) for (String l : Files.readAllLines(list)) {
            l = l.strip();
            if (!l.isEmpty() && !l.startsWith("#")) out_.add(l);
        }
        // The app's R.java is always left out, whatever the list says.
        out_.add("br/com/syrivel/svmobileapp/svmobileapp/R.java");
        // The output is cleared first because Files.copy without REPLACE_EXISTING fails on an
        // existing file; clearing also keeps removed or newly excluded sources from lingering.
        deleteTree(out);
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                // Backslashes become slashes so that the relative path also matches list entries
                // on Windows.
                String rel = src.relativize(p).toString().replace('\\', '/');
                if (out_.contains(rel)) continue;
                Path dest = out.resolve(rel);
                Files.createDirectories(dest.getParent());
                Files.copy(p, dest);
            }
        }
    }

    /**
     * Reverse order puts every child path before its parent, so each folder is already empty when
     * it is deleted; a missing path is a no-op.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    static Path explode(Path aar) throws IOException {
        // The folder is named after the file, less its .aar suffix.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aars").resolve(name);
        // The .done marker is written only after a complete unzip, so an interrupted extraction is
        // redone on the next run.
        if (Files.exists(dir.resolve(".done"))) return dir;
        deleteTree(dir);
        unzip(aar, dir, e -> true);
        // Makes sure the folder exists even for an archive with no file entries, since unzip
        // creates only the parents of the files it writes.
        Files.createDirectories(dir);
        Files.writeString(dir.resolve(".done"), "");
        return dir;
    }

    static void unpackJars(Path dir, Path into) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
        // META-INF content is dropped except service registrations and Kotlin module files:
        // META-INF/MANIFEST.MF is skipped, while META-INF/services/x.Y and
        // META-INF/m.kotlin_module are kept.
        for (Path jar : jars) unzip(jar, into, e -> !e.startsWith("META-INF/") || e.startsWith("META-INF/services/") || e.endsWith(".kotlin_module"));
    }

    /**
     * Decides from an entry's name alone whether unzip writes that entry.
     */
    interface NameFilter { boolean keep(String name); }

    static void unzip(Path zip, Path into, NameFilter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Directory entries are skipped; folders are created from the file paths instead.
                if (e.isDirectory() || !filter.keep(e.getName())) continue;
                Path dest = into.resolve(e.getName()).normalize();
                // An entry whose normalised path leaves the target folder, such as ../x, is
                // skipped.
                if (!dest.startsWith(into)) continue;
                Files.createDirectories(dest.getParent());
                // Copies only the current entry's bytes from the stream, replacing any file
                // already there.
                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first package="..." found anywhere in the text; returns null when the file is
        // missing or has none.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    // ---- library resources, rewritten where aapt v1 can't read what aapt2 can ----

    static Path normalise(Path res, Path out) throws IOException {
        // A sibling marker such as foo.done beside foo caches the result; delete the marker to
        // force a rewrite.
        Path done = out.resolveSibling(out.getFileName() + ".done");
        if (Files.exists(done)) return out;
        deleteTree(out);
        // Macro definitions from every XML of the library are gathered before any file is written,
        // so a reference resolves whichever file defines it. A later definition of the same name
        // replaces an earlier one.
        Map<String, String> macros = new HashMap<>();
        try (Stream<Path> s = Files.walk(res)) {
            for (Path p : (Iterable<Path>) s.filter(f -> f.toString().endsWith(".xml"))::iterator) {
                Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(Files.readString(p));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        for (Path p : files) {
            Path dest = out.resolve(res.relativize(p).toString());
            Files.createDirectories(dest.getParent());
            // Non-XML files such as images are copied unchanged.
            if (!p.toString().endsWith(".xml")) { Files.copy(p, dest); continue; }
            String x = Files.readString(p, StandardCharsets.UTF_8);
            String folder = p.getParent().getFileName().toString();
            // Matches values and qualified folders such as values-v21 alike.
            if (folder.startsWith("values")) {
                // Both <id name="x"/> and an empty <id name="x"></id> become <item type="id"
                // name="x"/>.
                x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                x = x.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // An attr that redeclares an android: attribute loses its format, whichever of the
                // two attributes comes first.
                x = x.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                x = x.replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
                // A dimen ending in % becomes a fraction item: <dimen name="w">50%</dimen> turns
                // into <item type="dimen" format="fraction" name="w">50%</item>.
                x = x.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                // Macro definitions are removed here because their uses are inlined below.
                x = x.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
            }
            // References are replaced both as quoted attribute values and as element text: with m
            // defined as 8dp, "@macro/m" becomes "8dp".
            for (Map.Entry<String, String> e : macros.entrySet())
                x = x.replace("\"@macro/" + e.getKey() + "\"", "\"" + e.getValue() + "\"").replace(">@macro/" + e.getKey() + "<", ">" + e.getValue() + "<");
            // Runs after macro replacement so that the extracted files carry the inlined values.
            if (x.contains("<aapt:attr")) x = extractInline(x, dest);
            Files.writeString(dest, x, StandardCharsets.UTF_8);
        }
        Files.writeString(done, "");
        return out;
    }

    /** Each inline <aapt:attr> XML goes to a sibling file that the attribute references, as aapt2 does. */
    static String extractInline(String x, Path dest) throws IOException {
        String folder = dest.getParent().getFileName().toString();
        // Extracted names come from the file name without .xml and are numbered per file, so
        // ic.xml gives ic__inline0, ic__inline1 and so on.
        String base = dest.getFileName().toString().replace(".xml", "");
        // Captures the attribute name, the single inner element and that element's tag; the inner
        // element is either self-closing or runs to the first closing tag of the same name.
        Pattern p = Pattern.compile("<aapt:attr name=\"([^\"]+)\"\\s*>\\s*(<([a-zA-Z-]+)(?:[^>]*?/>|[\\s\\S]*?</\\3>))\\s*</aapt:attr>");
        int n = 0;
        while (true) {
            // The matcher restarts on the rewritten text on each pass; every pass removes one
            // aapt:attr block, so the loop ends when none remain.
            Matcher m = p.matcher(x);
            if (!m.find()) break;
            String attr = m.group(1), inner = m.group(2), tag = m.group(3);
            // set and objectAnimator go to animator, pathInterpolator goes to interpolator, and
            // any other tag goes to drawable.
            String type = tag.equals("objectAnimator") || tag.equals("set") && folder.startsWith("anim") ? "animator"
                    : tag.equals("set") || tag.equals("objectAnimator") ? "animator" : "drawable";
            if (tag.equals("pathInterpolator")) type = "interpolator";
            String name = base + "__inline" + n++;
            String ns = "xmlns:android=\"http://schemas.android.com/apk/res/android\"";
            // The extracted element becomes the root of its own file, so it needs the android
            // namespace declaration that its former ancestors supplied.
            if (!inner.contains("xmlns:android")) inner = inner.replaceFirst("<" + tag, "<" + tag + " " + ns);
            // The new file goes into an unqualified folder beside the source's folder:
            // res/drawable-v24/ic.xml yields res/drawable/ic__inline0.xml.
            Path dir = dest.getParent().getParent().resolve(type);
            Files.createDirectories(dir);
            Files.writeString(dir.resolve(name + ".xml"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + inner);
            // the attribute goes onto the enclosing element
            int open = x.lastIndexOf('<', m.start() - 1);
            while (open >= 0 && (x.startsWith("</", open) || x.startsWith("<!--", open))) open = x.lastIndexOf('<', open - 1);
            // open is the last '<' before the block that starts neither a closing tag nor a
            // comment; close is the end of that start tag.
            int close = x.indexOf('>', open);
            // A self-closing start tag keeps its /> after the added attribute.
            boolean selfClose = x.charAt(close - 1) == '/';
            String elem = x.substring(open, selfClose ? close - 1 : close) + " " + attr + "=\"@" + type + "/" + name + "\"" + (selfClose ? "/>" : ">");
            // The text between the start tag and the block is kept and the block is dropped: <path
            // a="1">\n<aapt:attr name="android:fillColor"><gradient/></aapt:attr></path> becomes
            // <path a="1" android:fillColor="@drawable/ic__inline0">\n</path>.
            x = x.substring(0, open) + elem + x.substring(close + 1, m.start()) + x.substring(m.end());
        }
        return x;
    }

    /** A values folder that declares every @+id/ of every layout and menu, so that forward references resolve. */
    static Path forwardIds(List<Path> resDirs) throws IOException {
        // Rebuilt on every run, unlike the cached folders, since layouts change between builds.
        Path out = target.resolve("ids-res");
        deleteTree(out);
        // The TreeSet drops duplicates and writes the ids in sorted order.
        Set<String> ids = new TreeSet<>();
        // Takes only quoted @+id/ references made of letters, digits, underscores or dots, from
        // every XML file including the values files.
        Pattern p = Pattern.compile("\"@\\+id/([A-Za-z0-9_.]+)\"");
        for (Path res : resDirs) try (Stream<Path> s = Files.walk(res)) {
            for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                Matcher m = p.matcher(Files.readString(f));
                while (m.find()) ids.add(m.group(1));
            }
        }
        Path values = out.resolve("values");
        Files.createDirectories(values);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(values.resolve("ids.xml"), sb.append("</resources>\n").toString());
        return out;
    }

    /**
     * framework-res.apk is API 29: the public resources that API 35 adds, at their API 35 ids (read from
     * android.R in the android-all jar), as a small package "android" that aapt takes as a second -I.
     */
    static Path frameworkExtension() throws Exception {
        // Cached by the APK alone, so removing target/fwext makes it rebuild.
        Path apk = target.resolve("fwext/fwext.apk");
        if (Files.exists(apk)) return apk;
        Path dir = apk.getParent();
        Files.createDirectories(dir.resolve("res/values"));
        Set<String> have = new HashSet<>();
        // The dump is read to its end before waitFor, so the child process cannot stall on a full
        // output pipe.
        Process dump = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        // A line such as spec resource 0x... android:attr/foo: adds attr/foo to the names that the
        // framework APK already has.
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+)/([^:]+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(dump.getInputStream()))) {
            for (String l; (l = r.readLine()) != null; ) {
                Matcher m = spec.matcher(l);
                if (m.find()) have.add(m.group(1) + "/" + m.group(2));
            }
        }
        dump.waitFor();
        // target/android-all.txt holds the jar's path; its trimmed content is used as is.
        Path jar = Paths.get(Files.readString(target.resolve("android-all.txt")).trim());
        StringBuilder pub = new StringBuilder("<resources>\n"), defs = new StringBuilder("<resources>\n");
        // A null parent limits the loader to the jar's own classes.
        try (java.net.URLClassLoader cl = new java.net.URLClassLoader(new java.net.URL[]{jar.toUri().toURL()}, null)) {
            for (String type : List.of("attr", "color", "dimen", "string", "drawable", "integer", "bool", "array", "fraction")) {
                Class<?> c;
                // A type that the jar lacks is skipped.
                try { c = Class.forName("android.R$" + type, false, cl); } catch (ClassNotFoundException e) { continue; }
                Map<Integer, Integer> typeCodes = new HashMap<>();
                for (java.lang.reflect.Field f : c.getFields())
                    if (f.getType() == int.class) typeCodes.merge((f.getInt(null) >> 16) & 0xff, 1, Integer::sum);
                if (typeCodes.isEmpty()) continue;
                // The most common type byte is taken as the type's own, so counts {0x01: 900,
                // 0x05: 4} pick 0x01.
                int typeCode = Collections.max(typeCodes.entrySet(), Map.Entry.comparingByValue()).getKey();
                for (java.lang.reflect.Field f : c.getFields()) {
                    int mod = f.getModifiers();
                    if (!java.lang.reflect.Modifier.isFinal(mod) || !java.lang.reflect.Modifier.isStatic(mod) || f.getType() != int.class) continue;
                    if (((f.getInt(null) >> 16) & 0xff) != typeCode) continue; // flagged APIs stand in a type of their own
                    String name = f.getName();
                    // Names that the framework APK already has are left to it.
                    if (have.contains(type + "/" + name)) continue;
                    int id = f.getInt(null);
                    // Each public entry pins a name to its exact id, written as eight hex digits.
                    pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id));
                    // Every public entry needs a definition, so each gets a placeholder value of
                    // the right kind; a string's value, for example, is its own name.
                    switch (type) {
                        case "attr": defs.append("  <attr name=\"").append(name).append("\"/>\n"); break;
                        case "color": defs.append("  <color name=\"").append(name).append("\">#ff808080</color>\n"); break;
                        case "dimen": defs.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n"); break;
                        case "string": defs.append("  <string name=\"").append(name).append("\">").append(name).append("</string>\n"); break;
                        case "drawable": defs.append("  <drawable name=\"").append(name).append("\">#00000000</drawable>\n"); break;
                        case "integer": defs.append("  <integer name=\"").append(name).append("\">0</integer>\n"); break;
                        case "bool": defs.append("  <bool name=\"").append(name).append("\">false</bool>\n"); break;
                        case "id": defs.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n"); break;
                        case "array": defs.append("  <array name=\"").append(name).append("\"/>\n"); break;
                        default: defs.append("  <item type=\"fraction\" name=\"").append(name).append("\">1%</item>\n");
                    }
                }
            }
        }
        Files.writeString(dir.resolve("res/values/public.xml"), pub.append("</resources>\n").toString());
        Files.writeString(dir.resolve("res/values/values.xml"), defs.append("</resources>\n").toString());
        // The package is named android, so the app's references resolve to android: names.
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        // -x makes aapt assign extending, non-application ids, so the package can carry the
        // framework ids fixed in public.xml.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    // ---- manifests ----

    /** The app's manifest with each library's components and permissions, as the Android build merges them. */
    static Path mergeManifests(Path app, List<Path> libs, String appPackage) throws Exception {
        // Namespace awareness is needed for getAttributeNS to find android:name and tools:node.
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        DocumentBuilder b = f.newDocumentBuilder();
        Document doc = b.parse(app.toFile());
        Element manifest = doc.getDocumentElement();
        // The app manifest must have an <application> element; library components are appended to
        // the first one.
        Element application = (Element) manifest.getElementsByTagName("application").item(0);
        String ns = "http://schemas.android.com/apk/res/android";
        // Keys of what is already declared: the bare android:name for application children, and
        // tag:name for top-level elements, such as uses-permission:android.permission.INTERNET. A
        // library entry whose key is taken is not copied.
        Set<String> names = new HashSet<>();
        for (Node n = application.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element) names.add(((Element) n).getAttributeNS(ns, "name"));
        for (Node n = manifest.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element) names.add(((Element) n).getTagName() + ":" + ((Element) n).getAttributeNS(ns, "name"));
        for (Path lib : libs) {
            if (!Files.exists(lib)) continue;
            Document d = b.parse(lib.toFile());
            // Read without a namespace, since package is a plain attribute.
            String libPackage = d.getDocumentElement().getAttribute("package");
            for (Node n = d.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element)) continue;
                Element e = (Element) n;
                // A permission is inserted before <application> only when its key is new; add both
                // tests the key and records it.
                if (e.getTagName().equals("uses-permission") && names.add("uses-permission:" + e.getAttributeNS(ns, "name")))
                    manifest.insertBefore(clean(doc.importNode(e, true), appPackage, libPackage), application);
                // Other top-level library elements are not carried over.
                if (!e.getTagName().equals("application")) continue;
                for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
                    if (!(c instanceof Element)) continue;
                    Element ce = (Element) c;
                    // Components marked tools:node="remove" are skipped.
                    if ("remove".equals(ce.getAttributeNS("http://schemas.android.com/tools", "node"))) continue;
                    String name = ce.getAttributeNS(ns, "name");
                    // A new name is imported and appended. A service or provider whose name is
                    // already taken instead receives the library's meta-data.
                    if (names.add(name)) application.appendChild(clean(doc.importNode(ce, true), appPackage, libPackage));
                    else if (ce.getTagName().equals("service") || ce.getTagName().equals("provider")) mergeMetaData(application, ce, name, ns, doc, appPackage, libPackage);
                }
            }
        }
        Path out = target.resolve("merged/AndroidManifest.xml");
        Files.createDirectories(out.getParent());
        // Written indented to target/merged/AndroidManifest.xml, the path that main passes to aapt
        // -M and writes into test_config.properties.
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(doc), new StreamResult(out.toFile()));
        return out;
    }

    /** Library services of the same name (Firebase's ComponentDiscoveryService) gather all their meta-data. */
    static void mergeMetaData(Element application, Element from, String name, String ns, Document doc, String appPackage, String libPackage) {
        // Every application child with the same android:name receives a cleaned copy of each
        // meta-data child of from; other children of from are ignored.
        for (Node n = application.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element) || !name.equals(((Element) n).getAttributeNS(ns, "name"))) continue;
            Element target = (Element) n;
            for (Node c = from.getFirstChild(); c != null; c = c.getNextSibling())
                if (c instanceof Element && ((Element) c).getTagName().equals("meta-data"))
                    target.appendChild(clean(doc.importNode(c, true), appPackage, libPackage));
        }
    }

    /**
     * Rewrites an imported node in place and returns it, recursing through its child elements.
     */
    static Node clean(Node n, String appPackage, String libPackage) {
        if (n instanceof Element) {
            Element e = (Element) n;
            NamedNodeMap attrs = e.getAttributes();
            // Walks backwards because removing an attribute shifts the later indexes of the live
            // attribute map.
            for (int i = attrs.getLength() - 1; i >= 0; i--) {
                Attr a = (Attr) attrs.item(i);
                // Attributes in the tools namespace and xmlns:tools declarations are removed.
                if ("http://schemas.android.com/tools".equals(a.getNamespaceURI()) || a.getName().startsWith("xmlns:tools")) { e.removeAttributeNode(a); continue; }
                // Every ${applicationId} placeholder becomes the app package, in any attribute.
                String v = a.getValue().replace("${applicationId}", appPackage);
                // A relative name gets the library's package: .Svc in package com.x becomes
                // com.x.Svc.
                if (a.getLocalName() != null && a.getLocalName().equals("name") && v.startsWith(".")) v = libPackage + v;
                a.setValue(v);
            }
            for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) clean(c, appPackage, libPackage);
        }
        return n;
    }

    /** Runs aapt, leaving out its warnings about the API 35 entries that the second -I adds. */
    static void run(List<String> cmd) throws Exception {
        // stderr is merged into stdout, so one reader drains both before waitFor.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String l; (l = r.readLine()) != null; )
                if (!l.isBlank() && !l.contains("ResourceType W") && !l.contains("Package not found for resource")) System.out.println(l);
        }
        // The message names only the first two words of the command, for example failed: aapt
        // package.
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, 2)));
    }
}
