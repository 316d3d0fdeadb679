/*
 * Value object for a named place with an address, longitude, latitude, a coordinate-system tag and
 * a source code. Callers read it through getters, and it is Serializable.
 */
package app.navi.route;

import java.io.Serializable;

public class GeoPoint
  implements Serializable
{
  private static final long serialVersionUID = 9060527069391618394L;
  String name;
  String address;
  double longitude;
  double latitude;
  static final int FROM_ROUTE_NODE = 4;
  public static final int FROM_MAP_POINT = 4;
  int source = 0;
  
  /**
   * Datum tags. The four-argument constructor and the field default both choose GCJ02.
   */
  public enum CoordType { GCJ02, 
  
    BD09_MC, 
    WGS84, 
    BD09LL;
  }
  
  CoordType coordType = CoordType.GCJ02;
  
  public String getName()
  {
    return this.name;
  }
  
  public String getAddress()
  {
    return this.address;
  }
  
  public double getLatitude()
  {
    return this.latitude;
  }
  
  public double getLongitude()
  {
    return this.longitude;
  }
  
  public int getSource()
  {
    return this.source;
  }
  
  public CoordType getCoordType()
  {
    return this.coordType;
  }
  
  /**
   * A null name or address is stored as an empty string, so the constructors never leave either
   * field null.
   */
  public GeoPoint(double longitude, double latitude, String name, String address)
  {
    this(longitude, latitude, name, address, CoordType.GCJ02);
  }
  
  public GeoPoint(double longitude, double latitude, String name, String address, CoordType coordType)
  {
    this.longitude = longitude;
    this.latitude = latitude;
    if (name == null) {
      this.name = "";
    } else {
      this.name = new String(name);
    }
    if (address == null) {
      this.address = "";
    } else {
      this.address = new String(address);
    }
    this.coordType = coordType;
  }
}
