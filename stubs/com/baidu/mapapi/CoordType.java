// Stand-in for the map SDK's coordinate types (not served by any registry).
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
