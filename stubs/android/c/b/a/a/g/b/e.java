// Stand-in for the chart library's data set type.
package c.b.a.a.g.b;

public interface e {
}
