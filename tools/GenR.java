/*
 * Regenerates an R class for each library package so its fields carry the ids of the merged table.
 * The merged R.txt is loaded first into a lookup by resource class and name. Each library folder
 * with both an R.txt and a manifest then adds its own names under the manifest's package, taking
 * values only from that lookup. Sorted maps order packages, classes and fields before one source
 * file per package is written.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Writes each library's R class from its R.txt, with the ids of the merged resource table (aapt's R.txt).
 * Usage: java GenR.java <merged R.txt> <output source dir> <folder of unpacked AARs>
 */
public class GenR {
    public static void main(String[] args) throws IOException {
        // Key is "class name" and value is "type value", so "int id title 0x7f0a0001" becomes "id
        // title" → "int 0x7f0a0001"; a repeated key keeps the last line.
        Map<String, String> merged = new LinkedHashMap<>();
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            // The limit of 4 keeps any spaces inside the value, such as an array initializer, in
            // the fourth field.
            String[] p = line.split(" ", 4);
            if (p.length == 4) merged.put(p[1] + " " + p[2], p[0] + " " + p[3]);
        }
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        Map<String, Map<String, Map<String, String>>> byPackage = new TreeMap<>();
        try (var dirs = Files.list(Path.of(args[2]))) {
            for (Path dir : (Iterable<Path>) dirs::iterator) {
                Path rTxt = dir.resolve("R.txt");
                Path manifest = dir.resolve("AndroidManifest.xml");
                if (!Files.exists(rTxt) || !Files.exists(manifest)) continue;
                Matcher m = pkg.matcher(Files.readString(manifest));
                if (!m.find()) continue;
                // Libraries that declare the same package share one map and end up in one R class.
                var classes = byPackage.computeIfAbsent(m.group(1), k -> new TreeMap<>());
                for (String line : Files.readAllLines(rTxt)) {
                    String[] p = line.split(" ", 4);
                    if (p.length < 4) continue;
                    String value = merged.get(p[1] + " " + p[2]);
                    // Names the merged table lacks are dropped.
                    if (value != null) classes.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], value);
                }
            }
        }
        for (var e : byPackage.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (var c : e.getValue().entrySet()) {
                sb.append("    public static final class ").append(c.getKey()).append(" {\n");
                for (var f : c.getValue().entrySet()) {
                    // The limit of 2 splits off the type and keeps the whole value, spaces
                    // included.
                    String[] tv = f.getValue().split(" ", 2);
                    sb.append("        public static final ").append(tv[0]).append(' ').append(f.getKey()).append(" = ")
                            .append(tv[1]).append(";\n");
                }
                sb.append("    }\n");
            }
            sb.append("}\n");
            // Dots become directories, so package a.b is written to a/b/R.java under the output
            // dir.
            Path out = Path.of(args[1], e.getKey().replace('.', '/'), "R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb);
        }
    }
}
