/*
 * Builds the R classes and the compiled resource package in one pass. main looks at each
 * class-path jar and, where an .aar sits beside it, unpacks and rewrites its res under
 * TARGET_DIR/aar. It then reconciles attr formats across libraries and writes one ids file
 * covering every referenced id. A single aapt run packages src/main/res, every library res and
 * that ids folder, emitting the app's R.java and R.txt, and writeLibraryRs then derives one R per
 * library package from that R.txt. The order matters: the format and ids passes edit files aapt
 * reads, and library R values exist only once aapt has assigned them.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The build's resource step: R for the app and for each Android library on the class path, and
 * target/resources.ap_ for Robolectric, made by Debian's aapt (v1) from src/main/res and the libraries' res.
 * Usage: java build/Resources.java TARGET_DIR CLASS_PATH. The libraries' res are copies, fixed for aapt v1
 * (which refuses some of what aapt2 accepts), unpacked under TARGET_DIR/aar.
 */
public class Resources {
    /**
     * Compiled framework resources, given to aapt with -I and dumped by frameworkAttrs; its attr
     * list decides which android: attributes survive fix.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Highest -vN qualifier that tooNew keeps; for example values-v29 is kept and values-v30 is
     * left out.
     */
    static final int FRAMEWORK_API = 29;
    /**
     * Package of the app's own R; a library declaring this same package gets no separate R from
     * writeLibraryRs.
     */
    static final String APP_PACKAGE = "com.alleno.security";

    /**
     * name is the unpack folder (the jar name without .jar), pkg the manifest package or null when
     * none is found, and res and symbols are the unpacked res folder and R.txt, neither of which
     * need exist.
     */
    record Library(String name, String pkg, Path res, Path symbols) {}

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        Set<String> frameworkAttrs = frameworkAttrs();
        List<Library> libraries = new ArrayList<>();
        // Only entries ending in .jar with a same-named .aar in the same folder become libraries.
        // For lib-1.0.jar the sibling checked is lib-1.0.aar, unpacked into
        // TARGET_DIR/aar/lib-1.0. Class-path order is kept, and it later decides the -S order and
        // which library's attr format counts as first.
        for (String entry : args[1].split(java.io.File.pathSeparator)) {
            Path jar = Paths.get(entry);
            String name = jar.getFileName().toString();
            Path aar = jar.resolveSibling(name.replaceFirst("\\.jar$", ".aar"));
            if (name.endsWith(".jar") && Files.isRegularFile(aar)) {
                libraries.add(unpack(aar, target.resolve("aar").resolve(name.replaceFirst("\\.jar$", "")), frameworkAttrs));
            }
        }
        // Must run after every library is unpacked and before aapt, because it rewrites the
        // unpacked values.xml files in place.
        dropFormatsDeclaredBefore(libraries);
        Path extra = target.resolve("aar/extra-values/res");
        // The ids folder is passed to aapt as one more -S folder, so every referenced id exists
        // even where no resource declares it.
        writeIds(extra, libraries);

        Path gen = target.resolve("generated-sources/r");
        Path symbols = target.resolve("r-symbols");
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        // -m makes aapt create package folders under -J, and --auto-add-overlay lets later -S
        // folders add resources that are absent from earlier ones instead of only overriding them.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "--min-sdk-version", "21", "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-S", "src/main/res"));
        // Libraries with no unpacked res folder are left out of the command.
        for (Library library : libraries) {
            if (Files.isDirectory(library.res)) {
                command.addAll(List.of("-S", library.res.toString()));
            }
        }
        command.addAll(List.of("-S", extra.toString(), "-J", gen.toString(), "--output-text-symbols", symbols.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        // inheritIO shows aapt's messages in the build output; a non-zero exit stops the build
        // before any library R is written.
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        // R.txt is the file that --output-text-symbols wrote into the symbols folder.
        writeLibraryRs(gen, symbols.resolve("R.txt"), libraries);
    }

    /**
     * Collects every name that the dump mentions as android:attr/NAME; only names are kept, so an
     * attr counts as known whatever its type. If the dump prints nothing, the set is empty and fix
     * drops every android: attribute.
     */
    static Set<String> frameworkAttrs() throws Exception {
        Process dump = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        String text = new String(dump.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        dump.waitFor();
        Set<String> attrs = new TreeSet<>();
        Matcher m = Pattern.compile("android:attr/(\\w+)").matcher(text);
        while (m.find()) {
            attrs.add(m.group(1));
        }
        return attrs;
    }

    /**
     * Unpacks an AAR once. The .unpacked marker is created only after every entry is written, so
     * an interrupted run leaves no marker, and the folder is wiped and redone next time. Changes
     * to fix or tooNew take effect only after the aar folders are deleted.
     */
    static Library unpack(Path aar, Path dir, Set<String> frameworkAttrs) throws IOException {
        Path res = dir.resolve("res");
        Path marker = dir.resolve(".unpacked");
        if (!Files.exists(marker)) {
            deleteTree(dir);
            Files.createDirectories(dir);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                // First pass gathers macros from every values XML so that a @macro/ reference can
                // be replaced whichever file it sits in; a later definition of the same name
                // overwrites an earlier one.
                Map<String, String> macros = new LinkedHashMap<>();
                List<? extends ZipEntry> entries = java.util.Collections.list(zip.entries());
                for (ZipEntry e : entries) {
                    if (e.getName().startsWith("res/values") && e.getName().endsWith(".xml")) {
                        Matcher m = Pattern.compile("<macro name=\"(\\w+)\">([^<]*)</macro>").matcher(read(zip, e));
                        while (m.find()) {
                            macros.put(m.group(1), m.group(2));
                        }
                    }
                }
                for (ZipEntry e : entries) {
                    String name = e.getName();
                    // Only res entries, R.txt and the manifest are extracted; classes.jar and
                    // everything else stay in the archive.
                    if (e.isDirectory() || !(name.startsWith("res/") || name.equals("R.txt") || name.equals("AndroidManifest.xml"))) {
                        continue;
                    }
                    // The qualifier folder is the second path part, e.g. values-v31 from
                    // res/values-v31/values.xml.
                    if (name.startsWith("res/") && tooNew(name.split("/")[1])) {
                        continue;
                    }
                    Path out = dir.resolve(name);
                    Files.createDirectories(out.getParent());
                    // XML under res is rewritten through fix; everything else, such as images, is
                    // copied byte for byte.
                    if (name.startsWith("res/") && name.endsWith(".xml")) {
                        Files.writeString(out, fix(read(zip, e), macros, frameworkAttrs));
                    } else {
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, out);
                        }
                    }
                }
            }
            Files.createFile(marker);
        }
        // Runs on every call, also when unpacking was skipped. The package is the first
        // package="..." in the manifest; a missing manifest or attribute gives a null pkg, which
        // makes writeLibraryRs skip the library.
        String manifest = Files.exists(dir.resolve("AndroidManifest.xml")) ? Files.readString(dir.resolve("AndroidManifest.xml")) : "";
        Matcher m = Pattern.compile("package=\"([\\w.]+)\"").matcher(manifest);
        return new Library(dir.getFileName().toString(), m.find() ? m.group(1) : null, res, dir.resolve("R.txt"));
    }

    /** A resource folder with a -vN qualifier above what framework-res knows is left out. */
    static boolean tooNew(String folder) {
        // Only a folder name ending in -vN is checked, so drawable-v31 is left out while drawable
        // stays.
        Matcher m = Pattern.compile("-v(\\d+)$").matcher(folder);
        return m.find() && Integer.parseInt(m.group(1)) > FRAMEWORK_API;
    }

    /** Rewrites what aapt v1 refuses in aapt2-era resources. */
    static String fix(String xml, Map<String, String> macros, Set<String> frameworkAttrs) {
        // Macro definitions are removed, then each @macro/NAME is replaced by its text where it
        // ends an element's text or an attribute value; a reference followed by anything else
        // stays as it is. With macro m defined as @string/x, <item>@macro/m</item> becomes
        // <item>@string/x</item>.
        xml = xml.replaceAll("<macro name=\"\\w+\">[^<]*</macro>", "");
        for (Map.Entry<String, String> macro : macros.entrySet()) {
            xml = xml.replace("@macro/" + macro.getKey() + "<", macro.getValue() + "<")
                    .replace("@macro/" + macro.getKey() + "\"", macro.getValue() + "\"");
        }
        // Both <id name="a"/> and the empty-bodied form become generic id items, and a percentage
        // dimen such as 50% becomes a fraction item.
        xml = xml.replaceAll("<id name=\"(\\w+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                .replaceAll("<id name=\"(\\w+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                .replaceAll("<dimen name=\"(\\w+)\">([\\d.]+%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        // android: attrs that framework-res (API 29) lacks: dropped from styles, layouts and styleables
        StringBuilder out = new StringBuilder();
        // Four alternatives with one capture group each: a style item, a self-closing attr, an
        // attr with a body, and an android: XML attribute with its leading whitespace. DOTALL lets
        // a body span lines, matched lazily up to the first </attr>; exactly one group is set per
        // match.
        Matcher m = Pattern.compile("<item name=\"android:(\\w+)\"[^>]*>[^<]*</item>|<attr [^>]*name=\"android:(\\w+)\"[^>]*/>"
                + "|<attr [^>]*name=\"android:(\\w+)\"[^>]*>.*?</attr>|\\s+android:(\\w+)=\"[^\"]*\"", Pattern.DOTALL).matcher(xml);
        while (m.find()) {
            String attr = m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
            String keep = m.group();
            // An unknown name removes the whole match, so a style loses the item and a layout
            // element loses the attribute. A known attr declared in a styleable keeps its
            // declaration but not its format.
            if (!frameworkAttrs.contains(attr)) {
                keep = "";
            } else if (m.group(2) != null || m.group(3) != null) {
                keep = keep.replaceAll("\\s+format=\"[^\"]*\"", "");
            }
            // quoteReplacement keeps any $ or backslash in the kept text literal.
            m.appendReplacement(out, Matcher.quoteReplacement(keep));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** An attr that an earlier library already declares with a format is declared again without one. */
    static void dropFormatsDeclaredBefore(List<Library> libraries) throws IOException {
        // Formats from earlier libraries, with the first declaration winning. A library's own
        // formats join only after its file is processed, so declarations within one file are never
        // compared with each other.
        Map<String, String> formats = new LinkedHashMap<>();
        // The format may sit before or after the name, as group 2 or group 5; any other attribute
        // between them defeats the match. Only each library's values/values.xml is read.
        Pattern attr = Pattern.compile("<attr (format=\"([^\"]*)\" )?name=\"(\\w+)\"( format=\"([^\"]*)\")?");
        for (Library library : libraries) {
            Path values = library.res.resolve("values/values.xml");
            if (!Files.exists(values)) {
                continue;
            }
            String xml = Files.readString(values);
            Map<String, String> own = new LinkedHashMap<>();
            StringBuilder out = new StringBuilder();
            Matcher m = attr.matcher(xml);
            while (m.find()) {
                String name = m.group(3);
                String format = m.group(2) != null ? m.group(2) : m.group(5);
                String before = formats.get(name);
                String keep = m.group();
                // Only a conflicting format is stripped. An earlier integer and this color for
                // attr x turn the matched text into <attr name="x", with the rest of the tag
                // untouched; an equal format is kept unchanged.
                if (format != null && before != null && !before.equals(format)) {
                    keep = "<attr name=\"" + name + "\"";
                } else if (format != null) {
                    own.putIfAbsent(name, format);
                }
                m.appendReplacement(out, Matcher.quoteReplacement(keep));
            }
            m.appendTail(out);
            Files.writeString(values, out.toString());
            own.forEach(formats::putIfAbsent);
        }
    }

    /** Every @id/ that a resource refers to, declared once (material refers forward to ids it declares later). */
    static void writeIds(Path res, List<Library> libraries) throws IOException {
        // TreeSet sorts and removes duplicates, so each id is declared once however many files
        // refer to it.
        Set<String> ids = new TreeSet<>();
        List<Path> roots = new ArrayList<>(List.of(Paths.get("src/main/res")));
        libraries.forEach(l -> roots.add(l.res));
        // Both @id/x and @+id/x count as references.
        Pattern ref = Pattern.compile("@\\+?id/(\\w+)");
        for (Path root : roots) {
            if (!Files.isDirectory(root)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(root)) {
                // Every XML under each root is scanned, values files included, so ids declared
                // there are declared again here.
                for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".xml"))::iterator) {
                    Matcher m = ref.matcher(Files.readString(file));
                    while (m.find()) {
                        ids.add(m.group(1));
                    }
                }
            }
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        ids.forEach(id -> xml.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n"));
        Files.createDirectories(res.resolve("values"));
        // Overwritten on every run, so the list always follows the current sources.
        Files.writeString(res.resolve("values/ids.xml"), xml.append("</resources>\n"));
    }

    /** One R class per library package, holding only that library's symbols, with the app's values. */
    static void writeLibraryRs(Path gen, Path appSymbols, List<Library> libraries) throws IOException {
        // App R.txt lines keyed by type and name: "int id foo 0x7f0a0001" is stored under "id
        // foo". The library R classes carry these values, which aapt assigned.
        Map<String, String> values = new LinkedHashMap<>();
        for (String line : Files.readAllLines(appSymbols)) {
            String[] parts = line.split(" ", 4);
            values.put(parts[1] + " " + parts[2], line);
        }
        Map<String, Set<String>> byPackage = new LinkedHashMap<>();
        for (Library library : libraries) {
            if (library.pkg == null || library.pkg.equals(APP_PACKAGE) || !Files.exists(library.symbols)) {
                continue;
            }
            // Libraries that share a package are merged into one R.
            Set<String> names = byPackage.computeIfAbsent(library.pkg, k -> new LinkedHashSet<>());
            for (String line : Files.readAllLines(library.symbols)) {
                String[] parts = line.split(" ", 4);
                // Only names are taken from a library's own R.txt; its values give way to the
                // app's.
                if (parts.length == 4) {
                    names.add(parts[1] + " " + parts[2]);
                }
            }
        }
        for (Map.Entry<String, Set<String>> entry : byPackage.entrySet()) {
            Map<String, StringBuilder> classes = new LinkedHashMap<>();
            for (String key : entry.getValue()) {
                String line = values.get(key);
                String[] kn = key.split(" ");
                // A styleable index missing from the app's R.txt is tried once more with _android_
                // shortened to _, so Foo_android_text falls back to Foo_text.
                if (line == null && kn[0].equals("styleable")) {
                    line = values.get(key.replace("_android_", "_"));
                }
                // Names the app's R.txt lacks, such as attrs that fix dropped, are left out of the
                // library R.
                if (line == null) {
                    continue;
                }
                String[] parts = line.split(" ", 4);
                // int[] styleable arrays keep their brace list as the initializer; every other
                // entry is a plain int.
                String javaType = parts[0].equals("int[]") ? "int[]" : "int";
                String value = parts[3].replace("{ ", "{ ").trim();
                // One nested class per resource type, in the order types are first seen.
                classes.computeIfAbsent(parts[1], k -> new StringBuilder())
                        .append("    public static ").append(javaType).append(' ').append(kn[1]).append(" = ")
                        .append(value).append(";\n");
            }
            // Fields are public static but not final; each file lands under gen in its package's
            // folder, beside the app's R.
            StringBuilder java = new StringBuilder("package " + entry.getKey() + ";\n\npublic final class R {\n");
            classes.forEach((type, body) -> java.append("  public static final class ").append(type).append(" {\n")
                    .append(body).append("  }\n"));
            Path file = gen.resolve(entry.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, java.append("}\n"));
        }
    }

    /**
     * Reads a whole entry as UTF-8 text.
     */
    static String read(ZipFile zip, ZipEntry entry) throws IOException {
        try (InputStream in = zip.getInputStream(entry)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Sorting paths in reverse puts each child before its parent, so every directory is already
     * empty when it is deleted.
     */
    static void deleteTree(Path dir) throws IOException {
        if (Files.exists(dir)) {
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path p : (Iterable<Path>) files.sorted((a, b) -> b.compareTo(a))::iterator) {
                    Files.delete(p);
                }
            }
        }
    }
}
