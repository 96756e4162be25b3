/*
 * Writes an aapt public.xml that pins each resource to the id a given R.java already holds. main
 * first reads R.java line by line, taking the enclosing `public static final class` as the
 * resource type and recording every `0x7f……` int constant under type/name. It then walks the
 * resource directories given from the third argument on and collects type/name pairs in three
 * ways: file names in non-values folders, `@+id/` declarations in any XML, and named elements in
 * values folders. Only pairs that also appear in R.java are written out, in the sorted order of
 * the TreeSet.
 */
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Build step: writes values/public.xml so that aapt gives every resource the app and its libraries
 * define the id that the committed R.java holds. Run: java tools/PublicXml.java R.java out.xml resDir...
 */
public class PublicXml {
    public static void main(String[] args) throws Exception {
        Map<String, String> ids = new HashMap<>();
        String type = null;
        for (String line : Files.readAllLines(new File(args[0]).toPath(), StandardCharsets.UTF_8)) {
            Matcher c = Pattern.compile("public static final class (\\w+)").matcher(line);
            if (c.find()) type = c.group(1);
            // Only ids of the form 0x7f followed by six lower-case hex digits are kept, so
            // constants of any other package id are never pinned.
            Matcher m = Pattern.compile("public static final int (\\w+)=(0x7f[0-9a-f]{6});").matcher(line);
            if (m.find()) ids.put(type + "/" + m.group(1), m.group(2));
        }
        Set<String> found = new TreeSet<>();
        Pattern value = Pattern.compile("<(string|color|dimen|style|array|string-array|integer-array|attr|bool|integer|plurals|item)\\b([^>]*?)name=\"([^\"]+)\"([^>]*)>?");
        Pattern itemType = Pattern.compile("type=\"(\\w+)\"");
        Pattern newId = Pattern.compile("@\\+id/(\\w+)");
        for (int i = 2; i < args.length; i++) {
            File[] dirs = new File(args[i]).listFiles();
            if (dirs == null) continue;
            for (File dir : dirs) {
                // The folder qualifier is cut at the first dash, so values-zh maps to values and
                // layout-land maps to layout.
                String dirType = dir.getName().split("-")[0];
                for (File f : Objects.requireNonNull(dir.listFiles())) {
                    if (f.getName().equals("public.xml")) continue;
                    // Outside values folders each file is one resource named after its file name,
                    // which is cut at the first dot, so drawable/icon.9.png gives drawable/icon.
                    if (!dirType.equals("values")) found.add(dirType + "/" + f.getName().replaceAll("\\..*$", ""));
                    if (!f.getName().endsWith(".xml")) continue;
                    String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                    Matcher n = newId.matcher(text);
                    while (n.find()) found.add("id/" + n.group(1));
                    if (!dirType.equals("values")) continue;
                    Matcher v = value.matcher(text);
                    while (v.find()) {
                        String t = v.group(1), name = v.group(3);
                        // string-array and integer-array are both filed under the single array
                        // type.
                        if (t.endsWith("array")) t = "array";
                        if (t.equals("item")) {
                            // An item element counts only if it has a type attribute on either
                            // side of its name, so `<item type="id" name="x"/>` gives id/x.
                            Matcher it = itemType.matcher(v.group(2) + v.group(4));
                            if (!it.find()) continue;
                            t = it.group(1);
                        }
                        // Names starting with android: are skipped, so they never get a public
                        // entry.
                        if (name.startsWith("android:")) continue;
                        found.add(t + "/" + name);
                    }
                }
            }
        }
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String r : found) {
            String[] p = r.split("/");
            // The R.java lookup replaces dots in the name with underscores, so style Theme.App is
            // looked up as style/Theme_App, while the written entry keeps Theme.App.
            String id = ids.get(p[0] + "/" + p[1].replace('.', '_'));
            // Each id resource also gets an item declaration written just before its public line.
            if (id != null && p[0].equals("id")) out.append("    <item type=\"id\" name=\"").append(p[1]).append("\" />\n");
            if (id != null) out.append("    <public type=\"").append(p[0]).append("\" name=\"").append(p[1])
                    .append("\" id=\"").append(id).append("\" />\n");
        }
        File target = new File(args[1]);
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), out.append("</resources>\n").toString().getBytes(StandardCharsets.UTF_8));
    }
}
