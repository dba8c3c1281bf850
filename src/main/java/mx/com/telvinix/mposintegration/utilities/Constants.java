package mx.com.telvinix.mposintegration.utilities;

/**
 * Marker interface the SDK classes implement. No constant of it is read, so it has no members.
 */
public interface Constants {
}
