// Stand-in for the host class star.common.Dimensions.
package star.common;

import star.base.neo.IntVector;

/** The exponents of the quantities callers set; getDimensions reduces them to mass, length, time, temperature, angle. */
public class Dimensions
{
  private int _length;
  private int _time;
  private int _temperature;
  private int _power;
  private int _pressure;
  private int _volume;

  public void setLength(int exponent)
  {
    _length = exponent;
  }

  public void setTime(int exponent)
  {
    _time = exponent;
  }

  public void setTemperature(int exponent)
  {
    _temperature = exponent;
  }

  public void setPower(int exponent)
  {
    _power = exponent;
  }

  public void setPressure(int exponent)
  {
    _pressure = exponent;
  }

  public void setVolume(int exponent)
  {
    _volume = exponent;
  }

  /** Power = M L^2 T^-3, pressure = M L^-1 T^-2, volume = L^3. */
  public IntVector getDimensions()
  {
    IntVector v = new IntVector();
    v.add(_power + _pressure);
    v.add(_length + 2 * _power - _pressure + 3 * _volume);
    v.add(_time - 3 * _power - 2 * _pressure);
    v.add(_temperature);
    v.add(0);
    return v;
  }
}
