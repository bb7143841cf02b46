/*
 * Joins the ValueReader and ValueSource contracts for one value type V, adding no members of its
 * own.
 */
package app.values;

import source.ValueSource;

public interface ValueHolder<V> extends ValueReader<V>, ValueSource<V> {}
