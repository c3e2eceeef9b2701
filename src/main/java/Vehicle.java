/**
 * One car: its velocity in the last step (0 or 1 cell), its direction (north-1, east-2, south-3,
 * west-4) and its type 1..8, which TrafficGraphic maps to a colour. waitTime counts the steps it
 * has waited in a node.
 */
public class Vehicle implements TrafficConstants {
    private int velocity, direction, color;
    private int waitTime;

    public Vehicle(int velocity, int direction, int color) {
        this.velocity = velocity;
        this.direction = direction;
        this.color = color;
        this.waitTime = 0;
    }

    public int getColor() {
        return color;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getVelocity() {
        return velocity;
    }

    public void setVelocity(int velocity) {
        this.velocity = velocity;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void incWaitTime() {
        waitTime++;
    }

    public void resetWaitTime() {
        waitTime = 0;
    }
}
