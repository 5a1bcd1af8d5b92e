/*
 * Constructed once by the canvas, which keeps no reference; it holds nothing.
 */
package unnamed;

final class Resources {

    Resources() {
    }
}
