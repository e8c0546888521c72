/*
 * Reads the AAR list from aars.txt, extracts each AAR once into its own directory under
 * target/aar, and runs Jetifier first on any that still use support-library bytecode. It then
 * copies each AAR's classes into the main or test output and, for main-scope AARs, collects
 * resource directories and library package names. runAapt compiles all of these resources in one
 * aapt call into a scratch directory. It then makes the app R's nested classes extendable, writes
 * one R per library package that subclasses them, and copies changed sources into
 * generated-sources. Marker files (.done per extraction, one per AAR under META-INF/aar-prep in
 * the output, and the aar-set.txt signature) let a rerun skip work already done. The signature
 * check runs before any copying because it wipes both output directories, and with them their
 * markers.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by exec-maven-plugin (generate-sources) as a single-file program:
 * unpacks every AAR of the class path (Jetifier for those still built on android.support), puts
 * their classes into target/classes or target/test-classes, compiles the app's and the libraries'
 * res with Debian's aapt v1 into target/aapt/resources.ap_, and writes the R classes into
 * target/generated-sources/aapt. Arguments: basedir, build dir, the arouter-compiler jar to
 * jetify for the annotation processor path.
 */
public class AarPrep {

    static final String APP_PACKAGE = "com.prinoro.mall";
    static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Matches a dependency line such as "  g.h:lib:aar:1.0:compile:/r/lib.aar -- extra", giving
     * group "g.h", artifact "lib", version "1.0", scope "compile" and path "/r/lib.aar". The
     * optional " --..." tail is dropped, and lines of any other shape are ignored by main.
     */
    static final Pattern LINE = Pattern.compile("^\\s*([^:\\s]+):([^:]+):aar:([^:]+):(\\w+):(.+?)(\\s+--.*)?$");

    record Aar(String group, String artifact, String version, String scope, Path file) {
        /**
         * For the example above this gives "g.h_lib-1.0", used both as the extraction directory
         * name and as the marker file name in the output.
         */
        String key() { return group + "_" + artifact + "-" + version; }
    }

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = Path.of(args[1]);
        Path aarDir = target.resolve("aar");
        Files.createDirectories(aarDir);

        List<Aar> aars = new ArrayList<>();
        for (String line : Files.readAllLines(aarDir.resolve("aars.txt"))) {
            Matcher m = LINE.matcher(line);
            if (m.matches()) {
                aars.add(new Aar(m.group(1), m.group(2), m.group(3), m.group(4), Path.of(m.group(5).trim())));
            }
        }

        // Created lazily and shared by every AAR and the compiler jar, so Jetifier only loads when
        // something needs it.
        Processor jetifier = null;
        // A changed AAR set wipes the extracted classes once, so no stale library class remains.
        String signature = aars.stream().map(a -> a.key() + ":" + a.scope()).sorted().reduce("", (x, y) -> x + y + "\n");
        Path stamp = aarDir.resolve("aar-set.txt");
        if (!Files.exists(stamp) || !Files.readString(stamp).equals(signature)) {
            deleteTree(target.resolve("classes"));
            deleteTree(target.resolve("test-classes"));
            Files.writeString(stamp, signature);
        }

        List<Path> resDirs = new ArrayList<>();
        Set<String> libPackages = new LinkedHashSet<>();
        for (Aar aar : aars) {
            Path dir = aarDir.resolve(aar.key());
            // .done is written only after unzip and resource fixes succeed, so an interrupted
            // extraction is deleted and redone on the next run.
            if (!Files.exists(dir.resolve(".done"))) {
                deleteTree(dir);
                Path source = aar.file();
                // AndroidX and Material groups skip the scan of their jars.
                boolean androidx = aar.group().startsWith("androidx.") || aar.group().startsWith("com.google.android.material");
                if (!androidx && referencesSupportLibrary(source)) {
                    if (jetifier == null) jetifier = newJetifier();
                    // The jetified copy is named after the source file only, and unzip then reads
                    // it instead of the original.
                    Path jetified = aarDir.resolve("jetified").resolve(source.getFileName());
                    Files.createDirectories(jetified.getParent());
                    jetify(jetifier, source, jetified);
                    source = jetified;
                    System.out.println("[AarPrep] jetified " + aar.key());
                }
                unzip(source, dir);
                fixLibraryRes(dir.resolve("res"));
                Files.writeString(dir.resolve(".done"), "");
            }
            boolean test = aar.scope().equals("test");
            Path out = target.resolve(test ? "test-classes" : "classes");
            Path marker = out.resolve("META-INF/aar-prep/" + aar.key());
            // After a signature change this marker is gone with the wiped directory, so the
            // classes are copied again.
            if (!Files.exists(marker)) {
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs"))) {
                    try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                        // classes.jar comes first and libs jars follow in name order; since copies
                        // replace existing files, the last jar holding a class path wins.
                        s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
                    }
                }
                for (Path jar : jars) unzipClasses(jar, out);
                Files.createDirectories(marker.getParent());
                Files.writeString(marker, "");
            }
            // Test-scope AARs add no resources. A package is recorded only if R.txt is non-empty
            // and the package differs from the app's, and the set drops duplicates while keeping
            // first-seen order.
            if (!test && Files.isDirectory(dir.resolve("res"))) {
                resDirs.add(dir.resolve("res"));
                Path rtxt = dir.resolve("R.txt");
                if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                    String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
                    if (pkg != null && !pkg.equals(APP_PACKAGE)) libPackages.add(pkg);
                }
            }
        }

        // The ARouter annotation processor runs from a jetified copy, as Android builds run it.
        Path compiler = aarDir.resolve("arouter-compiler-jetified.jar");
        // Runs only when a third argument is given. The output sits outside the wiped class
        // directories, so it is made once and reused.
        if (args.length > 2 && !Files.exists(compiler)) {
            if (jetifier == null) jetifier = newJetifier();
            jetify(jetifier, Path.of(args[2]), compiler);
        }

        runAapt(base, target, resDirs, libPackages);
    }

    static Processor newJetifier() {
        return Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
    }

    static void jetify(Processor jetifier, Path from, Path to) {
        jetifier.transform2(Set.of(new FileMapping(from.toFile(), to.toFile())), true, false);
    }

    static boolean referencesSupportLibrary(Path aar) throws IOException {
        byte[] needle = "android/support/".getBytes(StandardCharsets.ISO_8859_1);
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                if (!e.getName().endsWith(".jar")) continue;
                // The inner stream reads the current outer entry and is left unclosed, because
                // closing it would close the outer stream as well.
                ZipInputStream classes = new ZipInputStream(zin);
                for (ZipEntry c; (c = classes.getNextEntry()) != null; ) {
                    // Returns at the first class file whose raw bytes contain "android/support/".
                    // Class files stored directly in the AAR, outside a jar, are not scanned.
                    if (c.getName().endsWith(".class") && contains(classes.readAllBytes(), needle)) return true;
                }
            }
        }
        return false;
    }

    static boolean contains(byte[] hay, byte[] needle) {
        // Plain byte search; e.g. hay "xab", needle "ab" mismatches at i=0 and matches at i=1. A
        // needle longer than hay never enters the loop and gives false.
        outer:
        for (int i = 0; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return true;
        }
        return false;
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                Path p = dir.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves dir, such as "../x", are skipped, so
                // nothing is written outside it.
                if (!p.startsWith(dir)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(p);
                } else {
                    Files.createDirectories(p.getParent());
                    Files.copy(zin, p, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void unzipClasses(Path jar, Path out) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                String name = e.getName();
                // Directory entries are skipped because parents are created per file; META-INF and
                // module-info.class stay out of the merged output.
                if (e.isDirectory() || name.startsWith("META-INF/") || name.equals("module-info.class")) continue;
                Path p = out.resolve(name).normalize();
                if (!p.startsWith(out)) continue;
                Files.createDirectories(p.getParent());
                Files.copy(zin, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** The three aapt2-only idioms of library res that aapt v1 rejects, rewritten in place. */
    static void fixLibraryRes(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        // Removes a format attribute written before name; `<attr format="color"
        // name="android:textColor"/>` becomes `<attr name="android:textColor"/>`. The next pattern
        // covers format after name.
        Pattern androidAttrFormat = Pattern.compile("(<attr\\b[^>]*?)\\s+format=\"[^\"]*\"([^>]*\\bname=\"android:[^\"]*\")");
        Pattern androidAttrFormat2 = Pattern.compile("(<attr\\b[^>]*\\bname=\"android:[^\"]*\"[^>]*?)\\s+format=\"[^\"]*\"");
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(p -> p.toString().endsWith(".xml")).toList();
        }
        for (Path f : files) {
            // The parent directory's name prefix picks the rules, so qualified folders such as
            // values-v21 are included.
            String dir = f.getParent().getFileName().toString();
            String text = Files.readString(f);
            String fixed = text;
            if (dir.startsWith("values")) {
                // `<id name="a"/>` becomes `<item type="id" name="a"/>`.
                fixed = fixed.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                fixed = androidAttrFormat.matcher(fixed).replaceAll("$1$2");
                fixed = androidAttrFormat2.matcher(fixed).replaceAll("$1");
            } else if (dir.startsWith("layout")) {
                // Each `@id/` reference becomes `@+id/`, so the layout declares the id itself.
                fixed = fixed.replace("=\"@id/", "=\"@+id/");
            }
            if (!fixed.equals(text)) Files.writeString(f, fixed);
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first package="..." anywhere in the manifest text; null when there is none.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static void runAapt(Path base, Path target, List<Path> libRes, Set<String> libPackages) throws Exception {
        Path aaptOut = target.resolve("aapt");
        Path scratch = target.resolve("aar/gen-scratch");
        // The scratch directory is cleared so it holds only this run's generated sources before
        // they are compared with generated-sources.
        deleteTree(scratch);
        Files.createDirectories(scratch);
        Files.createDirectories(aaptOut);
        // -m puts R.java under package directories in the -J folder. --auto-add-overlay lets later
        // -S folders add resources that earlier ones lack. The app's res is added before the
        // libraries'.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK_RES,
                "-J", scratch.toString(),
                "-F", aaptOut.resolve("resources.ap_").toString()));
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) {
            cmd.add("-S");
            cmd.add(appRes.toString());
        }
        for (Path r : libRes) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        // Also writes the text symbol table into target/aapt.
        cmd.add("--output-text-symbols");
        cmd.add(aaptOut.toString());
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // aapt's output goes to the build log, and a nonzero exit stops the build.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // For package a.b.c this is scratch/a/b/c/R.java, the layout -m produces.
        Path appR = scratch.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java");
        // Library R classes extend the app R's nested classes; JVM field resolution walks up to
        // the app values, so library bytecode and app code read the same numbers.
        String r = Files.readString(appR).replaceAll("public static final class (\\w+) \\{", "public static class $1 {");
        Files.writeString(appR, r);
        Matcher m = Pattern.compile("public static class (\\w+) \\{").matcher(r);
        // A TreeSet keeps the type order fixed, so a rerun writes identical library R files and
        // the changed-file copy leaves them alone.
        Set<String> types = new TreeSet<>();
        while (m.find()) types.add(m.group(1));
        for (String pkg : libPackages) {
            // For package x.y and types {id} this yields "package x.y; public final class R {
            // public static final class id extends <app>.R.id {} }", with no fields of its own.
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (String t : types) {
                sb.append("    public static final class ").append(t).append(" extends ")
                        .append(APP_PACKAGE).append(".R.").append(t).append(" {\n    }\n");
            }
            sb.append("}\n");
            Path f = scratch.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.toString());
        }
        // Copy only changed files, so an unchanged build recompiles nothing.
        Path gen = target.resolve("generated-sources/aapt");
        List<Path> files;
        try (Stream<Path> s = Files.walk(scratch)) {
            files = s.filter(Files::isRegularFile).toList();
        }
        for (Path f : files) {
            Path dest = gen.resolve(scratch.relativize(f));
            byte[] bytes = Files.readAllBytes(f);
            // Files are compared byte for byte, so an unchanged file keeps its timestamp.
            if (!Files.exists(dest) || !Arrays.equals(Files.readAllBytes(dest), bytes)) {
                Files.createDirectories(dest.getParent());
                Files.write(dest, bytes);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order puts children before their parent, so each directory is already
            // empty when it is deleted; a missing directory is a no-op.
            for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }
}
