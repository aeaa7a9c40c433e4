package unnamed;

final class ChainedException extends ParseFailure
{
    ChainedException(TokenReader reader, String message, Exception cause)
    {
        super(message, cause, reader.line, reader.column);
    }
}
