package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

/**
 * Pull parser over a Reader. Each nextEvent() returns the next event of the document:
 * text (ParseEvent, type 128), a start tag (Tag, 64), an end tag (EndTag, 16) and,
 * from the end of the input on, end of document (ParseEvent, 8).
 * The prolog, comments and declarations are skipped; an empty element gives a start and an end tag.
 * Errors are thrown as ChainedException with the line and column reached.
 */
public final class TokenReader {
    int line = 1;
    int column = 0;
    private Reader reader;
    private int next = -2;
    private Tag current = null;
    private boolean closeCurrent = false;

    public TokenReader(Reader reader) {
        this.reader = reader;
    }

    /** Returns the next event. */
    public final ParseEvent nextEvent() throws IOException {
        if (closeCurrent) {
            closeCurrent = false;
            return endTag();
        }
        int c = peek();
        if (c == -1) {
            if (current != null) {
                throw new ChainedException(this, "Unexpected end of document in <" + current.getSummary() + ">", null);
            }
            return new ParseEvent(8, null);
        }
        if (c != '<') {
            return new ParseEvent(128, readText('<'));
        }
        read();
        c = peek();
        if (c == '/') {
            read();
            String name = readName();
            skipSpace();
            expect('>');
            if (current == null || !name.equals(current.getSummary())) {
                throw new ChainedException(this, "Unexpected end tag </" + name + ">", null);
            }
            return endTag();
        }
        if (c == '?' || c == '!') {
            skipDeclaration();
            return nextEvent();
        }
        String name = readName();
        Vector attributes = new Vector();
        skipSpace();
        while ((c = peek()) != '>' && c != '/') {
            String attributeName = readName();
            skipSpace();
            expect('=');
            skipSpace();
            int quote = read();
            if (quote != '"' && quote != '\'') {
                throw new ChainedException(this, "Quote expected for " + attributeName, null);
            }
            attributes.addElement(new XmlAttribute("", attributeName, readText(quote)));
            read();
            skipSpace();
        }
        if (read() == '/') {
            expect('>');
            closeCurrent = true;
        }
        current = new Tag(current, "", name, attributes);
        return current;
    }

    private EndTag endTag() {
        EndTag end = new EndTag(16, current.owner, "", current.getSummary());
        current = current.owner;
        return end;
    }

    /** Reads characters up to (not including) the given one, resolving entities. */
    private String readText(int end) throws IOException {
        StringBuffer text = new StringBuffer();
        int c;
        while ((c = peek()) != end && (c != -1 || end != '<')) {
            if (c == -1 || c == '<') {
                throw new ChainedException(this, "Unexpected " + (c == -1 ? "end of document" : "'<'"), null);
            }
            read();
            if (c == '&') {
                String entity = readText(';');
                read();
                if (entity.equals("lt")) {
                    c = '<';
                } else if (entity.equals("gt")) {
                    c = '>';
                } else if (entity.equals("amp")) {
                    c = '&';
                } else if (entity.equals("quot")) {
                    c = '"';
                } else if (entity.equals("apos")) {
                    c = '\'';
                } else {
                    try {
                        c = entity.startsWith("#x") ? Integer.parseInt(entity.substring(2), 16) : Integer.parseInt(entity.substring(1));
                    } catch (Exception e) {
                        throw new ChainedException(this, "Unknown entity &" + entity + ";", e);
                    }
                }
            }
            text.append((char) c);
        }
        return text.toString();
    }

    private String readName() throws IOException {
        StringBuffer name = new StringBuffer();
        int c;
        while ((c = peek()) != -1 && c > ' ' && c != '>' && c != '/' && c != '=' && c != '<') {
            name.append((char) read());
        }
        if (name.length() == 0) {
            throw new ChainedException(this, "Name expected", null);
        }
        return name.toString();
    }

    /** Skips <?...?>, <!--...-->, and <!...> up to the closing '>'. */
    private void skipDeclaration() throws IOException {
        boolean comment = read() == '!' && peek() == '-';
        int previous = 0;
        int c;
        while ((c = read()) != '>' || (comment && previous != '-')) {
            if (c == -1) {
                throw new ChainedException(this, "Unexpected end of document", null);
            }
            previous = c;
        }
    }

    private void skipSpace() throws IOException {
        int c;
        while ((c = peek()) != -1 && c <= ' ') {
            read();
        }
    }

    private void expect(int expected) throws IOException {
        if (read() != expected) {
            throw new ChainedException(this, "'" + (char) expected + "' expected", null);
        }
    }

    private int peek() throws IOException {
        if (next == -2) {
            next = reader.read();
        }
        return next;
    }

    private int read() throws IOException {
        int c = peek();
        next = -2;
        if (c == '\n') {
            line++;
            column = 0;
        } else {
            column++;
        }
        return c;
    }
}
