// Build tool: writes the view-binding classes (com.cyvedex.yd272.databinding.*Binding) that
// Android's build generates from each layout. Run as: java tools/GenBindings.java <layout dir> <out dir>
import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads each layout XML in the input directory, collects every element (root included) whose
 * android:id declares a new id, and writes one Java source per layout into the output package
 * directory. camel turns snake_case file and id names into class and field names, and type turns
 * tag names into fully qualified view classes. Each generated class stores its root view and one
 * public field per id, and offers bind and inflate factories.
 */
public class GenBindings {
    /**
     * Empty pieces are dropped, so with upper false "item__list_" gives "itemList", and with upper
     * true it gives "ItemList".
     */
    static String camel(String s, boolean upper) {
        StringBuilder b = new StringBuilder();
        for (String part : s.split("_")) {
            if (part.isEmpty()) continue;
            b.append(b.length() == 0 && !upper ? part.charAt(0) : Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return b.toString();
    }

    static String type(String tag) {
        // Tags containing a dot are taken as already qualified and pass through unchanged.
        if (tag.contains(".")) return tag;
        return (tag.matches("View|ViewGroup|SurfaceView|TextureView|ViewStub") ? "android.view." : tag.equals("WebView") ? "android.webkit." : "android.widget.") + tag;
    }

    public static void main(String[] args) throws Exception {
        File out = new File(args[1], "com/cyvedex/yd272/databinding");
        out.mkdirs();
        for (File f : new File(args[0]).listFiles()) {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getDocumentElement();
            Map<String, String> fields = new LinkedHashMap<>();
            NodeList all = root.getElementsByTagName("*");
            // Starting at -1 visits the root first, because getElementsByTagName("*") returns only
            // descendants, in document order.
            for (int i = -1; i < all.getLength(); i++) {
                Element e = i < 0 ? root : (Element) all.item(i);
                String id = e.getAttribute("android:id");
                // Only "@+id/" declarations count, not "@id/" references; a repeated id keeps its
                // first position but takes the later element's type.
                if (id.startsWith("@+id/")) fields.put(id.substring(5), type(e.getTagName()));
            }
            // For example, "activity_main.xml" gives "ActivityMainBinding".
            String name = camel(f.getName().replace(".xml", ""), true) + "Binding";
            String rootType = type(root.getTagName());
            StringBuilder s = new StringBuilder("package com.cyvedex.yd272.databinding;\n\npublic final class " + name + " {\n");
            s.append("    private final " + rootType + " rootView;\n");
            fields.forEach((id, t) -> s.append("    public final " + t + " " + camel(id, false) + ";\n"));
            s.append("\n    private " + name + "(" + rootType + " rootView) {\n        this.rootView = rootView;\n");
            fields.forEach((id, t) -> s.append("        this." + camel(id, false) + " = rootView.findViewById(com.sanweiweixing.shijingerath.R.id." + id + ");\n"));
            s.append("    }\n\n    public " + rootType + " getRoot() { return rootView; }\n\n");
            // The generated bind casts its argument to the root tag's type, so a view of another
            // class makes the generated code throw ClassCastException.
            s.append("    public static " + name + " bind(android.view.View rootView) { return new " + name + "((" + rootType + ") rootView); }\n\n");
            s.append("    public static " + name + " inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {\n");
            s.append("        return bind(inflater.inflate(com.sanweiweixing.shijingerath.R.layout." + f.getName().replace(".xml", "") + ", parent, attach));\n    }\n}\n");
            // An existing file with the same name is overwritten.
            Files.writeString(new File(out, name + ".java").toPath(), s.toString());
        }
    }
}
