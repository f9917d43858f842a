/*
 * Holds every design-system colour as a fixed value in one singleton. Each entry is a private
 * Color field built from a packed alpha-red-green-blue number, exposed through a public read-only
 * property with the same number. Many fields repeat the same value under different names, so
 * editing one field changes only its own property; duplicates that should stay in step must be
 * edited together. @Immutable promises Compose that nothing read from this object ever changes,
 * which it may use when deciding whether to skip recomposition.
 */
package theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Raw colour values used by the design system.
 */

@Immutable
object ColorPalette {

    /**
     * Same value as _palette32. The literal exceeds Int.MAX_VALUE, so it is a Long and goes
     * through the Color(Long) constructor, which reads its low 32 bits as alpha, red, green and
     * blue.
     */
    private val _palette1 = Color(4279900697)
    /**
     * Same value as _palette5, _palette90, _palette92 and _palette97.
     */
    private val _palette2 = Color(4282071609)
    /**
     * This is the most repeated value: _palette8, 9, 21, 24, 54, 57, 59, 60, 62, 65, 68, 70, 98,
     * 101, 103, 105, 110, 115 and 117 all hold the same number.
     */
    private val _palette3 = Color(4294967295)
    /**
     * Same value as _palette7, _palette23 and _palette94.
     */
    private val _palette4 = Color(4280690214)
    private val _palette5 = Color(4282071609)
    /**
     * Same value as _palette10, _palette11 and _palette96.
     */
    private val _palette6 = Color(4283913813)
    private val _palette7 = Color(4280690214)
    private val _palette8 = Color(4294967295)
    private val _palette9 = Color(4294967295)
    private val _palette10 = Color(4283913813)
    private val _palette11 = Color(4283913813)
    /**
     * Same value as _palette22, _palette93 and _palette95.
     */
    private val _palette12 = Color(4282992711)
    private val _palette13 = Color(4286150774)
    /**
     * Same value as _palette39 and _palette91.
     */
    private val _palette14 = Color(4293914090)
    private val _palette15 = Color(4292598231)
    /**
     * Same value as _palette20.
     */
    private val _palette16 = Color(4294141957)
    /**
     * Same value as _palette25.
     */
    private val _palette17 = Color(4288584858)
    /**
     * This literal fits in an Int, so the Color(Int) overload is used, with the same
     * alpha-red-green-blue layout. _palette83 and _palette86 hold the same value. _palette19,
     * _palette79 to _palette87 and _palette116 are also Int literals.
     */
    private val _palette18 = Color(872415231)
    private val _palette19 = Color(335544320)
    private val _palette20 = Color(4294141957)
    private val _palette21 = Color(4294967295)
    private val _palette22 = Color(4282992711)
    private val _palette23 = Color(4280690214)
    private val _palette24 = Color(4294967295)
    private val _palette25 = Color(4288584858)
    /**
     * Same value as _palette28.
     */
    private val _palette26 = Color(4293012542)
    private val _palette27 = Color(2348810240)
    private val _palette28 = Color(4293012542)
    /**
     * Same value as _palette48.
     */
    private val _palette29 = Color(4294361667)
    /**
     * Same value as _palette76.
     */
    private val _palette30 = Color(4280467301)
    /**
     * Same value as _palette69 and _palette89.
     */
    private val _palette31 = Color(4286230006)
    private val _palette32 = Color(4279900697)
    private val _palette33 = Color(4282981924)
    private val _palette34 = Color(4282861104)
    private val _palette35 = Color(4280762163)
    private val _palette36 = Color(4278727491)
    private val _palette37 = Color(4279394250)
    private val _palette38 = Color(4278286905)
    private val _palette39 = Color(4293914090)
    private val _palette40 = Color(4292150565)
    private val _palette41 = Color(4290743049)
    /**
     * Same value as _palette56 and _palette78.
     */
    private val _palette42 = Color(4294934528)
    private val _palette43 = Color(4282462239)
    private val _palette44 = Color(4290894558)
    private val _palette45 = Color(4280631363)
    private val _palette46 = Color(4294092464)
    private val _palette47 = Color(4284624181)
    private val _palette48 = Color(4294361667)
    private val _palette49 = Color(4285813504)
    private val _palette50 = Color(4284169563)
    private val _palette51 = Color(4282722372)
    private val _palette52 = Color(4294401576)
    private val _palette53 = Color(4284623640)
    private val _palette54 = Color(4294967295)
    private val _palette55 = Color(4292336090)
    private val _palette56 = Color(4294934528)
    private val _palette57 = Color(4294967295)
    /**
     * Same value as _palette63, _palette66, _palette67 and _palette71.
     */
    private val _palette58 = Color(4280561200)
    private val _palette59 = Color(4294967295)
    private val _palette60 = Color(4294967295)
    private val _palette61 = Color(4290231742)
    private val _palette62 = Color(4294967295)
    private val _palette63 = Color(4280561200)
    /**
     * Same value as _palette74.
     */
    private val _palette64 = Color(4294345081)
    private val _palette65 = Color(4294967295)
    private val _palette66 = Color(4280561200)
    private val _palette67 = Color(4280561200)
    private val _palette68 = Color(4294967295)
    private val _palette69 = Color(4286230006)
    private val _palette70 = Color(4294967295)
    private val _palette71 = Color(4280561200)
    private val _palette72 = Color(4291136249)
    private val _palette73 = Color(4286578816)
    private val _palette74 = Color(4294345081)
    /**
     * Same value as _palette77.
     */
    private val _palette75 = Color(4287404443)
    private val _palette76 = Color(4280467301)
    private val _palette77 = Color(4287404443)
    private val _palette78 = Color(4294934528)
    /**
     * Each literal from here to _palette87 is Int-sized. Within this run _palette79 pairs with
     * _palette82, _palette80 with _palette81, and _palette84 with _palette85.
     */
    private val _palette79 = Color(352321535)
    private val _palette80 = Color(167772160)
    private val _palette81 = Color(167772160)
    private val _palette82 = Color(352321535)
    private val _palette83 = Color(872415231)
    private val _palette84 = Color(503316480)
    private val _palette85 = Color(503316480)
    private val _palette86 = Color(872415231)
    private val _palette87 = Color(0)
    /**
     * Same value as _palette99, _palette100 and _palette104.
     */
    private val _palette88 = Color(4278190080)
    private val _palette89 = Color(4286230006)
    private val _palette90 = Color(4282071609)
    private val _palette91 = Color(4293914090)
    private val _palette92 = Color(4282071609)
    private val _palette93 = Color(4282992711)
    private val _palette94 = Color(4280690214)
    private val _palette95 = Color(4282992711)
    private val _palette96 = Color(4283913813)
    private val _palette97 = Color(4282071609)
    private val _palette98 = Color(4294967295)
    private val _palette99 = Color(4278190080)
    private val _palette100 = Color(4278190080)
    private val _palette101 = Color(4294967295)
    private val _palette102 = Color(4279793650)
    private val _palette103 = Color(4294967295)
    private val _palette104 = Color(4278190080)
    private val _palette105 = Color(4294967295)
    /**
     * Same value as _palette111.
     */
    private val _palette106 = Color(4279440148)
    /**
     * _palette107, _palette108 and _palette109 hold one shared value.
     */
    private val _palette107 = Color(4293125091)
    private val _palette108 = Color(4293125091)
    private val _palette109 = Color(4293125091)
    private val _palette110 = Color(4294967295)
    private val _palette111 = Color(4279440148)
    private val _palette112 = Color(4285164651)
    private val _palette113 = Color(4285822837)
    private val _palette114 = Color(4281282351)
    private val _palette115 = Color(4294967295)
    /**
     * Same value as _palette87.
     */
    private val _palette116 = Color(0)
    private val _palette117 = Color(4294967295)
    private val _palette118 = Color(4284374622)
    private val _palette119 = Color(4287401100)

    /**
     * Each public property has only a getter that returns its private field. Callers can read a
     * colour but never reassign it, and every read of a property returns the same value.
     */
    val palette1: Color get() = _palette1

    val palette2: Color get() = _palette2

    val palette3: Color get() = _palette3

    val palette4: Color get() = _palette4

    val palette5: Color get() = _palette5

    val palette6: Color get() = _palette6

    val palette7: Color get() = _palette7

    val palette8: Color get() = _palette8

    val palette9: Color get() = _palette9

    val palette10: Color get() = _palette10

    val palette11: Color get() = _palette11

    val palette12: Color get() = _palette12

    val palette13: Color get() = _palette13

    val palette14: Color get() = _palette14

    val palette15: Color get() = _palette15

    val palette16: Color get() = _palette16

    val palette17: Color get() = _palette17

    val palette18: Color get() = _palette18

    val palette19: Color get() = _palette19

    val palette20: Color get() = _palette20

    val palette21: Color get() = _palette21

    val palette22: Color get() = _palette22

    val palette23: Color get() = _palette23

    val palette24: Color get() = _palette24

    val palette25: Color get() = _palette25

    val palette26: Color get() = _palette26

    val palette27: Color get() = _palette27

    val palette28: Color get() = _palette28

    val palette29: Color get() = _palette29

    val palette30: Color get() = _palette30

    val palette31: Color get() = _palette31

    val palette32: Color get() = _palette32

    val palette33: Color get() = _palette33

    val palette34: Color get() = _palette34

    val palette35: Color get() = _palette35

    val palette36: Color get() = _palette36

    val palette37: Color get() = _palette37

    val palette38: Color get() = _palette38

    val palette39: Color get() = _palette39

    val palette40: Color get() = _palette40

    val palette41: Color get() = _palette41

    val palette42: Color get() = _palette42

    val palette43: Color get() = _palette43

    val palette44: Color get() = _palette44

    val palette45: Color get() = _palette45

    val palette46: Color get() = _palette46

    val palette47: Color get() = _palette47

    val palette48: Color get() = _palette48

    val palette49: Color get() = _palette49

    val palette50: Color get() = _palette50

    val palette51: Color get() = _palette51

    val palette52: Color get() = _palette52

    val palette53: Color get() = _palette53

    val palette54: Color get() = _palette54

    val palette55: Color get() = _palette55

    val palette56: Color get() = _palette56

    val palette57: Color get() = _palette57

    val palette58: Color get() = _palette58

    val palette59: Color get() = _palette59

    val palette60: Color get() = _palette60

    val palette61: Color get() = _palette61

    val palette62: Color get() = _palette62

    val palette63: Color get() = _palette63

    val palette64: Color get() = _palette64

    val palette65: Color get() = _palette65

    val palette66: Color get() = _palette66

    val palette67: Color get() = _palette67

    val palette68: Color get() = _palette68

    val palette69: Color get() = _palette69

    val palette70: Color get() = _palette70

    val palette71: Color get() = _palette71

    val palette72: Color get() = _palette72

    val palette73: Color get() = _palette73

    val palette74: Color get() = _palette74

    val palette75: Color get() = _palette75

    val palette76: Color get() = _palette76

    val palette77: Color get() = _palette77

    val palette78: Color get() = _palette78

    val palette79: Color get() = _palette79

    val palette80: Color get() = _palette80

    val palette81: Color get() = _palette81

    val palette82: Color get() = _palette82

    val palette83: Color get() = _palette83

    val palette84: Color get() = _palette84

    val palette85: Color get() = _palette85

    val palette86: Color get() = _palette86

    val palette87: Color get() = _palette87

    val palette88: Color get() = _palette88

    val palette89: Color get() = _palette89

    val palette90: Color get() = _palette90

    val palette91: Color get() = _palette91

    val palette92: Color get() = _palette92

    val palette93: Color get() = _palette93

    val palette94: Color get() = _palette94

    val palette95: Color get() = _palette95

    val palette96: Color get() = _palette96

    val palette97: Color get() = _palette97

    val palette98: Color get() = _palette98

    val palette99: Color get() = _palette99

    val palette100: Color get() = _palette100

    val palette101: Color get() = _palette101

    val palette102: Color get() = _palette102

    val palette103: Color get() = _palette103

    val palette104: Color get() = _palette104

    val palette105: Color get() = _palette105

    val palette106: Color get() = _palette106

    val palette107: Color get() = _palette107

    val palette108: Color get() = _palette108

    val palette109: Color get() = _palette109

    val palette110: Color get() = _palette110

    val palette111: Color get() = _palette111

    val palette112: Color get() = _palette112

    val palette113: Color get() = _palette113

    val palette114: Color get() = _palette114

    val palette115: Color get() = _palette115

    val palette116: Color get() = _palette116

    val palette117: Color get() = _palette117

    val palette118: Color get() = _palette118

    /**
     * palette119 is the last entry. Adding a colour needs both a private field in the block above
     * and a matching getter here.
     */
    val palette119: Color get() = _palette119

}
