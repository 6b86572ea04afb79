package unnamed;

/**
 * One step over a shared {@link CipherState}; the steps take a source and a destination block.
 */
interface BlockTransform {
    void processBlock(byte[] src, byte[] dest);
}
