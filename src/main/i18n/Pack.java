import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Build step (run by the pom as "java Pack.java OUTPUT INPUT..."): writes /i18n.dat the way
 * Localizer reads it through ResourceReader. Each INPUT file (en, fr, es, it) becomes one block:
 * a two-byte length, low byte first, then the file's lines in UTF-8, without its # comment lines.
 * An INPUT file that does not exist gives an empty block, so that language falls back to English.
 */
public class Pack {
    public static void main(String[] args) throws IOException {
        Path output = Paths.get(args[0]);
        Files.createDirectories(output.getParent());
        try (OutputStream out = Files.newOutputStream(output)) {
            for (int i = 1; i < args.length; i++) {
                StringBuilder text = new StringBuilder();
                Path input = Paths.get(args[i]);
                if (Files.exists(input)) {
                    for (String line : Files.readAllLines(input, StandardCharsets.UTF_8)) {
                        if (!line.startsWith("#")) {
                            text.append(line).append('\n');
                        }
                    }
                }
                byte[] block = text.toString().getBytes(StandardCharsets.UTF_8);
                if (block.length > 0xFFFF) {
                    throw new IOException(input + " is longer than a block can hold");
                }
                out.write(block.length & 0xFF);
                out.write(block.length >> 8);
                out.write(block);
            }
        }
    }
}
