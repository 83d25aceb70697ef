/*
 * Builds two linked Person beans, writes the first to JSON with JsonConvert, reads that text back
 * into a new Person and writes it again, so the two printed JSON lines can be compared. Ann holds
 * a nested Address and a one-item friends List holding Bob. The main method prints the fields of
 * the read-back bean, so it depends on the address and the first friend coming back non-null.
 */
import com.tencent.tendon.convert.json.JsonConvert;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts a bean holding a nested bean and a List of beans to JSON and back.
 * Run after the build: java -cp target/classes example/Example.java
 */
public class Example {

    public static class Address {
        private String city;

        public String getCity() { return city; }
        public void setCity(String city) { this.city = city; }
    }

    public static class Person {
        private String name;
        private int age;
        private Address address;
        /**
         * Starts as an empty list so that main can add a friend through the getter without calling
         * setFriends first.
         */
        private List<Person> friends = new ArrayList<>();

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getAge() { return age; }
        public void setAge(int age) { this.age = age; }
        public Address getAddress() { return address; }
        public void setAddress(Address address) { this.address = address; }
        public List<Person> getFriends() { return friends; }
        public void setFriends(List<Person> friends) { this.friends = friends; }
    }

    public static void main(String[] args) {
        Person ann = new Person();
        ann.setName("Ann");
        ann.setAge(31);
        // The Address must be set before the next line calls getAddress().setCity, or that call
        // throws a NullPointerException.
        ann.setAddress(new Address());
        ann.getAddress().setCity("Lyon");
        Person bob = new Person();
        bob.setName("Bob");
        bob.setAge(29);
        ann.getFriends().add(bob);

        String json = JsonConvert.convertTo(ann);
        System.out.println("to JSON:   " + json);

        Person read = JsonConvert.convertFrom(json, Person.class);
        // The friends list must come back with at least one item, or get(0) throws
        // IndexOutOfBoundsException.
        System.out.println("read back: " + read.getName() + ", " + read.getAge() + ", lives in " + read.getAddress().getCity()
                + ", friends " + read.getFriends().get(0).getName() + " (" + read.getFriends().get(0).getAge() + ")");
        System.out.println("again:     " + JsonConvert.convertTo(read));
    }
}
