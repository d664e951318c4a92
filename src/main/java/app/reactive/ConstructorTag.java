package app.reactive;

// Marker type taken by the mappers' constructors.
class ConstructorTag {
}
