// Stand-in for the Bukkit API: a mutable vector; subtract and multiply change it and return it.
package org.bukkit.util;

public class Vector {
    private double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector subtract(Vector other) {
        x -= other.x;
        y -= other.y;
        z -= other.z;
        return this;
    }

    public Vector multiply(double factor) {
        x *= factor;
        y *= factor;
        z *= factor;
        return this;
    }

    @Override
    public String toString() {
        return x + "," + y + "," + z;
    }
}
