/*
 * Holds process-wide static values in a class that cannot be instantiated: a table of color names
 * with their hex RGB strings, a settable base URL, and three flags that classify the host
 * operating system. The flags are read from the os.name system property once, when the class is
 * first initialized, and do not change afterwards. The static block runs after the field
 * initializers above it, so isOtherOs is derived from values that are already set.
 */
package com.lannefen.filedownloader;

import java.net.URL;

/**
 * Final with only a private constructor, so it can be neither subclassed nor instantiated.
 */
public final class Colors {
    /**
     * Flat array of alternating entries: each even index holds a lowercase color name and the next
     * odd index its #rrggbb string, so pair i sits at 2*i and 2*i+1, for example snow at 0 with
     * #fffafa at 1. Code that walks it must step by two, and the length stays even. Values are not
     * unique: cyan and aqua both map to #00ffff, as do magenta and fuchsia, so a reverse lookup
     * from value to name finds whichever entry comes first.
     */
    public static final String[] colorTable = new String[]
            {"snow", "#fffafa", "mistyrose", "#ffe4e1",
                    "seashell", "#fff5ee", "blanchedalmond", "#ffebcd",
                    "papayawhip", "#ffefd5", "floralwhite", "#fffaf0",
                    "cornsilk", "#fff8dc", "lemonchiffon", "#fffacd",
                    "ivory", "#fffff0", "lightyellow", "#ffffe0",
                    "honeydew", "#f0fff0", "mintcream", "#f5fffa",
                    "azure", "#f0ffff", "lightcyan", "#e0ffff",
                    "aliceblue", "#f0f8ff", "ghostwhite", "#f8f8ff",
                    "lavenderblush", "#fff0f5", "peachpuff", "#ffdab9",
                    "bisque", "#ffe4c4", "navajowhite", "#ffdead",
                    "moccasin", "#ffe4b5", "pink", "#ffc0cb",
                    "lightpink", "#ffb6c1", "lightsalmon", "#ffa07a",
                    "aquamarine", "#7fffd4", "hotpink", "#ff69b4",
                    "tomato", "#ff6347", "coral", "#ff7f50",
                    "red", "#ff0000", "orangered", "#ff4500",
                    "darkorange", "#ff8c00", "orange", "#ffa500",
                    "gold", "#ffd700", "yellow", "#ffff00",
                    "greenyellow", "#adff2f", "chartreuse", "#7fff00",
                    "lime", "#00ff00", "springgreen", "#00ff7f",
                    "cyan", "#00ffff", "aqua", "#00ffff",
                    "deepskyblue", "#00bfff", "dodgerblue", "#1e90ff",
                    "blue", "#0000ff", "magenta", "#ff00ff",
                    "fuchsia", "#ff00ff", "deeppink", "#ff1493",
                    "lawngreen", "#7cfc00", "mediumspringgreen", "#00fa9a",
                    "darkturquoise", "#00ced1", "mediumblue", "#0000cd",
                    "darkviolet", "#9400d3", "darkred", "#8b0000",
                    "maroon", "#800000", "olive", "#808000",
                    "green", "#008000", "darkcyan", "#008b8b",
                    "teal", "#008080", "darkblue", "#00008b",
                    "navy", "#000080", "indigo", "#4b0082",
                    "darkmagenta", "#8b008b", "purple", "#800080",
                    "darkgreen", "#006400", "salmon", "#fa8072",
                    "palegreen", "#98fb98", "lightskyblue", "#87cefa",
                    "oldlace", "#fdf5e6", "lightgoldenrodyellow", "#fafad2",
                    "sandybrown", "#f4a460", "mediumvioletred", "#c71585",
                    "crimson", "#dc143c", "darkgoldenrod", "#b8860b",
                    "antiquewhite", "#faebd7", "wheat", "#f5deb3",
                    "lightcoral", "#f08080", "khaki", "#f0e68c",
                    "lightgreen", "#90ee90", "skyblue", "#87ceeb",
                    "violet", "#ee82ee", "darksalmon", "#e9967a",
                    "cornflowerblue", "#6495ed", "mediumslateblue", "#7b68ee",
                    "turquoise", "#40e0d0", "royalblue", "#4169e1",
                    "blueviolet", "#8a2be2", "chocolate", "#d2691e",
                    "goldenrod", "#daa520", "saddlebrown", "#8b4513",
                    "linen", "#faf0e6", "lavender", "#e6e6fa",
                    "palegoldenrod", "#eee8aa", "paleturquoise", "#afeeee",
                    "yellowgreen", "#9acd32", "limegreen", "#32cd32",
                    "firebrick", "#b22222", "lightseagreen", "#20b2aa",
                    "darkorchid", "#9932cc", "olivedrab", "#6b8e23",
                    "forestgreen", "#228b22", "midnightblue", "#191970",
                    "beige", "#f5f5dc", "burlywood", "#deb887",
                    "powderblue", "#b0e0e6", "lightblue", "#add8e6",
                    "mediumaquamarine", "#66cdaa", "mediumpurple", "#9370db",
                    "orchid", "#da70d6", "palevioletred", "#db7093",
                    "indianred", "#cd5c5c", "peru", "#cd853f",
                    "mediumturquoise", "#48d1cc", "slateblue", "#6a5acd",
                    "mediumorchid", "#ba55d3", "brown", "#a52a2a",
                    "sienna", "#a0522d", "seagreen", "#2e8b57",
                    "lightsteelblue", "#b0c4de", "plum", "#dda0dd",
                    "tan", "#d2b48c", "mediumseagreen", "#3cb371",
                    "steelblue", "#4682b4", "darkkhaki", "#bdb76b",
                    "darkolivegreen", "#556b2f", "darkslateblue", "#483d8b",
                    "thistle", "#d8bfd8", "rosybrown", "#bc8f8f",
                    "darkseagreen", "#8fbc8f", "cadetblue", "#5f9ea0",
                    "darkslategray", "#2f4f4f", "lightslategray", "#778899",
                    "slategray", "#708090", "white", "#ffffff",
                    "whitesmoke", "#f5f5f5", "gainsboro", "#dcdcdc",
                    "lightgrey", "#d3d3d3", "silver", "#c0c0c0",
                    "darkgray", "#a9a9a9", "gray", "#808080",
                    "dimgray", "#696969", "black", "#000000"};
    /**
     * Null until some code assigns it, so every reader must allow for null.
     */
    public static URL baseUrl = null;
    /**
     * The property is lowercased before the prefix test, so both Windows 10 and WINDOWS match.
     */
    public static final boolean isWindows = System.getProperty("os.name").toLowerCase().startsWith("win");
    /**
     * Matches mac anywhere in the lowercased name, as in Mac OS X, not only at the start.
     */
    public static final boolean isMac = System.getProperty("os.name").toLowerCase().indexOf("mac") >= 0;
    /**
     * Blank final that is assigned exactly once, in the static block below.
     */
    public static final boolean isOtherOs;

    /**
     * Private, so no instance can be created.
     */
    private Colors() {
    }

    static {
        // True only when neither flag above is set, for example on Linux.
        isOtherOs = !isWindows && !isMac;
    }
}
