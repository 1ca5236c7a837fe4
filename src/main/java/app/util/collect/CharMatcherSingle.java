package app.util.collect;

public final class CharMatcherSingle extends CharMatcherBase {
    public final char character;

    public CharMatcherSingle(char c) {
        this.character = c;
    }

    @Override
    public final String toString() {
        // Renders the character as a \\uXXXX escape.
        char[] charArray = {'\\', 'u', 0, 0, 0, 0};
        char c = this.character;
        int i = 0;
        while (i < 4) {
            charArray[5 - i] = "0123456789ABCDEF".charAt(c & 15);
            i++;
            c = (char) (c >> 4);
        }
        return "CharMatcher.is('" + String.copyValueOf(charArray) + "')";
    }

    @Override
    public final boolean zza(char c) {
        // Matches exactly one character value.
        return c == this.character;
    }
}
