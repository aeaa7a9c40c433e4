package unnamed;

import javax.microedition.io.file.FileConnection;

/**
 * Receives the file picked in the FileBrowser.
 */
public interface FileSaver {
    void fileSelected(FileConnection file);
}
