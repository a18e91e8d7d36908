package veltevan;

/**
 * A view that sets its texts again (after a language change).
 */
public interface SetTextCall
{
    void setText();
}
