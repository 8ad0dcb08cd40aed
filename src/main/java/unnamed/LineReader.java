/*
 * Reads an input stream as UTF-8 text and returns its lines as a list, in order.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class LineReader {

  /**
   * Throwing here blocks instantiation even through reflection.
   */
  private LineReader() {
    throw new UnsupportedOperationException(BotLogFile.xorString(""));
  }

  public static List<String> readLines(InputStream stream) {
    List<String> lines = new ArrayList<>(10);
    // The reader closes the stream when done, so callers must not reuse it.
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
      for (String line = null; (line = reader.readLine()) != null; ) {
        lines.add(line);
      }
    } catch (Exception exception) {
      // ignore
    }
    return lines;
  }
}
