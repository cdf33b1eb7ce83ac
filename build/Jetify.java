/*
 * Unpacks every jar named after the output folder into that folder, one file at a time, and
 * rewrites each .class file on the way. rename walks the class file's constant pool and passes
 * each UTF-8 text entry through renameText. renameText swaps the support-library names held in MAP
 * for their AndroidX ones. MAP is filled once by the static block before main runs. Jars are
 * handled in command-line order, so a path found in two jars ends up holding the later jar's
 * bytes.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The build's Jetifier (Gradle's Jetifier did this before): unpacks each classes.jar given into
 * the output folder, renaming in each class the old support-library classes that some served AARs
 * still name (SmartRefreshLayout, ARouter) to their AndroidX ones. Only the classes listed below
 * are renamed; everything else in the class file is copied as it is.
 * Usage: java build/Jetify.java OUTDIR JAR...
 */
public class Jetify {

    /**
     * Insertion order fixes the order in which renameText applies the keys; each key is a
     * slash-form or dotted-form old name.
     */
    static final Map<String, String> MAP = new LinkedHashMap<>();

    static {
        String[][] pairs = {
                {"android/support/annotation/", "androidx/annotation/"},
                {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
                {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
                {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
                {"android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity"},
                {"android/support/v4/app/FragmentManager", "androidx/fragment/app/FragmentManager"},
                {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
                {"android/support/v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild"},
                {"android/support/v4/view/NestedScrollingChildHelper", "androidx/core/view/NestedScrollingChildHelper"},
                {"android/support/v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent"},
                {"android/support/v4/view/NestedScrollingParentHelper", "androidx/core/view/NestedScrollingParentHelper"},
                {"android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"},
                {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
                {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
                {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
                {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
                {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
                {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        };
        for (String[] pair : pairs) {
            MAP.put(pair[0], pair[1]);
            // Each pair is stored a second time in dotted form, for names written with dots
            // instead of slashes. The annotation prefix becomes android.support.annotation., which
            // ends in '.' and so still counts as a package prefix.
            MAP.put(pair[0].replace('/', '.'), pair[1].replace('/', '.'));
        }
    }

    /**
     * args[0] is the output folder and each later argument is a jar; with only the folder given,
     * nothing is written.
     */
    public static void main(String[] args) throws IOException {
        File out = new File(args[0]);
        for (int i = 1; i < args.length; i++) {
            try (ZipFile jar = new ZipFile(args[i])) {
                for (Enumeration<? extends ZipEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                    ZipEntry entry = entries.nextElement();
                    // Folders are made from file paths as needed, and META-INF entries such as the
                    // manifest and signatures are not copied.
                    if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                        continue;
                    }
                    byte[] data;
                    try (InputStream in = jar.getInputStream(entry)) {
                        data = in.readAllBytes();
                    }
                    File file = new File(out, entry.getName());
                    // Creates the entry's folders under the output folder; an existing file at the
                    // same path is overwritten.
                    file.getParentFile().mkdirs();
                    // Only .class entries are rewritten; resources and other files are copied byte
                    // for byte.
                    Files.write(file.toPath(), entry.getName().endsWith(".class") ? rename(data) : data);
                }
            }
        }
    }

    /** A class file with its constant pool's names renamed by MAP. */
    static byte[] rename(byte[] data) throws IOException {
        // The input must be a well-formed class file; reading past its end throws EOFException.
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(data));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(data.length + 256);
        DataOutputStream out = new DataOutputStream(bytes);
        // The magic number, then the minor and major version read as one int, copied unchanged.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // Constant pool indices start at 1, and count is one more than the number of slots.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    // Only UTF-8 entries hold names. readUTF and writeUTF use the same
                    // length-prefixed modified UTF-8 as the class file, and writeUTF throws if a
                    // renamed text goes past 65535 bytes.
                    out.writeUTF(renameText(in.readUTF()));
                    break;
                case 5: case 6:
                    out.writeLong(in.readLong());
                    // Long and double constants take two pool slots, so the index skips the next
                    // one.
                    i++;
                    break;
                // Integer, float, member reference, name-and-type and dynamic entries all carry
                // four bytes of data.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt());
                    break;
                // Method handle: a one-byte kind plus a two-byte reference index.
                case 15:
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                // Class, string, method type, module and package entries hold one two-byte index.
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(in.readUnsignedShort());
                    break;
                default:
                    // With an unknown tag the entry's size is unknown, so the walk cannot go on.
                    throw new IOException("constant pool tag " + tag);
            }
        }
        // Everything after the pool refers to constants by index, not by byte offset, so it stays
        // valid even though renamed texts changed length.
        out.write(in.readAllBytes());
        return bytes.toByteArray();
    }

    /** Renames each listed class name in the text where it stands whole (a package prefix ends in '/'). */
    static String renameText(String text) {
        // Every key contains both words, so a text lacking either one has nothing to rename.
        if (!text.contains("android") || !text.contains("support")) {
            return text;
        }
        for (Map.Entry<String, String> e : MAP.entrySet()) {
            String from = e.getKey();
            StringBuilder sb = new StringBuilder();
            int start = 0;
            // Scans non-overlapping matches from left to right; with no match, sb ends up holding
            // the whole text again.
            for (int at; (at = text.indexOf(from, start)) >= 0; start = at + from.length()) {
                int end = at + from.length();
                // A match counts as whole if the key is a package prefix, ends the text, or is
                // followed by ';', '$', '<' or '.'; for a dotted key a following '.' does not
                // count. For example, key android/support/v4/app/Fragment inside
                // Landroid/support/v4/app/FragmentActivity; is followed by 'A', so it is kept for
                // the FragmentActivity key.
                boolean whole = from.endsWith("/") || from.endsWith(".") || end == text.length() || ";$<.".indexOf(text.charAt(end)) >= 0
                        && !(from.indexOf('.') >= 0 && text.charAt(end) == '.');
                sb.append(text, start, at).append(whole ? e.getValue() : from);
            }
            // Each key sees the text as renamed by earlier keys; the new names never contain
            // android/support or android.support, so they are not matched again.
            text = sb.append(text.substring(start)).toString();
        }
        return text;
    }
}
