package modelSession;

/**
 * Scelta di un file da parte dell'utente.
 */
public class SceltaFile {
}
