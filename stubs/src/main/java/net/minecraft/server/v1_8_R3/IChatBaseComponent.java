// Stand-in for the Minecraft 1.8.8 server internals: net.minecraft.server.v1_8_R3.IChatBaseComponent.

package net.minecraft.server.v1_8_R3;

public interface IChatBaseComponent {

    class ChatSerializer {

        /** Reads chat JSON: a string, or an object whose "text" is the text. */
        public static IChatBaseComponent a(String json) {
            String s = json.trim();
            if (s.startsWith("{")) {
                int key = s.indexOf("\"text\"");
                if (key < 0) {
                    return new ChatComponentText("");
                }
                s = s.substring(s.indexOf(':', key) + 1).trim();
            }
            if (!s.startsWith("\"")) {
                throw new IllegalArgumentException("Not chat JSON: " + json);
            }
            StringBuilder text = new StringBuilder();
            for (int i = 1; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '"') {
                    return new ChatComponentText(text.toString());
                }
                if (c == '\\') {
                    c = s.charAt(++i);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                        i += 4;
                    } else if (c == 'n') {
                        c = '\n';
                    }
                }
                text.append(c);
            }
            throw new IllegalArgumentException("Unterminated string in chat JSON: " + json);
        }
    }
}
